/*
 * Tests that UserAgentProvider hands back the same instance for the context and that getUserAgent
 * reads the version name and default locale on each call, since both are changed after the
 * provider exists.
 */
package app.useragent

import android.os.Build
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserAgentProviderTest {

    @Test
    fun buildsTheUserAgentFromOneProvider() {
        val context = RuntimeEnvironment.getApplication()
        // The shadow's mutable PackageInfo lets versionName change between calls.
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        val provider = UserAgentProvider.getInstance(context)
        assertSame(provider, UserAgentProvider.getInstance(context))
        val sdk = "VallavikUniversalSDK/0.1.32 (Linux; U; Android ${Build.VERSION.RELEASE}"
        val device = "${Build.MODEL} Build/${Build.ID})"

        info.versionName = "1.2.3"
        Locale.setDefault(Locale.US)
        assertEquals("${context.packageName}/1.2.3 $sdk; en-US; $device", provider.getUserAgent())

        // A null versionName shows as UNKNOWN, and the locale is written as language and country
        // joined by a hyphen, as in fr-FR.
        info.versionName = null
        Locale.setDefault(Locale.FRANCE)
        assertEquals("${context.packageName}/UNKNOWN $sdk; fr-FR; $device", provider.getUserAgent())
    }
}

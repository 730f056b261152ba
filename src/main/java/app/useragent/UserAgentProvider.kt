/*
 * Builds a user-agent string from the app's package name and version, the Android release, the
 * default locale, and the device model and build ID.
 */
package app.useragent

import android.content.Context
import android.os.Build
import helper.PackageHelper
import java.util.Locale

class UserAgentProvider(private val context: Context) {

    companion object :
        SingletonHolder<UserAgentProvider, Context>(::UserAgentProvider)

    fun getUserAgent(): String {
        val appPackageInfo = PackageHelper.getPackageInfo(context)
        val appPackageName = appPackageInfo.packageName ?: "UNKNOWN"
        val appPackageVersion = appPackageInfo.versionName ?: "UNKNOWN"
        val defaultLocale = Locale.getDefault()

        /**
         * A locale without a country leaves a bare trailing dash, for example en- instead of
         * en-US.
         */
        return "$appPackageName/$appPackageVersion VallavikUniversalSDK/0.1.32 " +
                "(Linux; U; Android ${Build.VERSION.RELEASE}; ${defaultLocale.language}-" +
                "${defaultLocale.country}; ${Build.MODEL} Build/${Build.ID})"
    }
}

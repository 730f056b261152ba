/*
 * Tests the status-bar extensions through the FLAG_FULLSCREEN bit of a real activity's window, and
 * tests that isValidJSON accepts only complete JSON objects.
 */
package io.vallavik.sdk.extension

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionTest {

    @Test
    fun hideSetsAndShowClearsFullscreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.hideStatusBar()
        // Masking with the flag leaves out other window flags that setup may have set.
        assertEquals(FLAG_FULLSCREEN, activity.window.attributes.flags and FLAG_FULLSCREEN)
        activity.showStatusBar()
        assertEquals(0, activity.window.attributes.flags and FLAG_FULLSCREEN)
    }

    @Test
    fun onlyAJsonObjectIsValid() {
        assertTrue("""{"a": [1, 2]}""".isValidJSON())
        // An array fails even though it is valid JSON, and so does an object that is cut off.
        assertFalse("[1, 2]".isValidJSON())
        assertFalse("""{"a": """.isValidJSON())
    }
}

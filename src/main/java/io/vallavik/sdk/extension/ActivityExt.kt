/*
 * Hides or shows the status bar by setting or clearing the fullscreen flag on the activity's
 * window.
 */
package io.vallavik.sdk.extension

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.Keep

@Keep
fun Activity.hideStatusBar() =
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

@Keep
fun Activity.showStatusBar() =
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

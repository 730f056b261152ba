/*
 * Reads the calling app's own PackageInfo, requesting no extra flags.
 */
package helper

import android.content.Context
import android.content.pm.PackageInfo

object PackageHelper {
    fun getPackageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)
}

/*
 * Reports whether a package is installed: it asks PackageManager for the package's info and treats
 * the NameNotFoundException thrown for unknown packages as false.
 */
package jp.co.caldaza.superapp.utils

import android.content.Context
import android.content.pm.PackageManager

class AppInstallUtils {
    companion object {
        fun isAppInstalled(packageName: String, context: Context): Boolean {
            val pm = context.packageManager
            return try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }
}

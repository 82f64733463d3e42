/*
 * Reads package data from PackageManager: this app's version name ("" when it has none) and
 * whether a named package is installed.
 */
package com.base.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    @JvmStatic
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun isAppInstalled(packageName: String, context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

package com.valmetor.decoration.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/**
 * Activity and package helpers.
 */
object ActivityUtils {
    /** The distribution channel from the manifest's UMENG_CHANNEL meta-data, "" when absent. */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }

    /** False for null and for an activity that is finishing or destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}

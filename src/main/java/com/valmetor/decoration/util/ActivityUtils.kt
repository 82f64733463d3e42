package com.valmetor.decoration.util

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
}

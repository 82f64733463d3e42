package com.valmetor.decoration.util

import android.app.Activity
import android.content.Context

/**
 * Activity and package helpers.
 */
object ActivityUtils {
    /** The distribution channel from the manifest's UMENG_CHANNEL meta-data, "" when absent. */
    @JvmStatic
    fun getChannel(context: Context): String = AppUtils.metaData(context, "UMENG_CHANNEL")

    /** False for null and for an activity that is finishing or destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}

/*
 * Writes debug-level lines to Logcat under the caller's tag.
 */
package com.base.utils

import android.util.Log

object LogUtils {

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}

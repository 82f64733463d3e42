package com.base.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes a value in the named SharedPreferences file.
 */
object SpUtils {

    private fun prefs(context: Context?, fileName: String): SharedPreferences =
        context!!.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * Returns [defValue] when the key is absent; the result is non-null when [defValue] is.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : String?> getString(context: Context?, fileName: String, key: String, defValue: T): T =
        prefs(context, fileName).getString(key, defValue) as T

    @JvmStatic
    fun putString(context: Context?, fileName: String, key: String, value: String?) {
        prefs(context, fileName).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context?, fileName: String, key: String, defValue: Boolean): Boolean =
        prefs(context, fileName).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context?, fileName: String, key: String, value: Boolean) {
        prefs(context, fileName).edit().putBoolean(key, value).apply()
    }
}

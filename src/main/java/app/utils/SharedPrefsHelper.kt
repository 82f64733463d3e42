/*
 * Wraps SharedPreferences so that each call opens the named preferences file in private mode and
 * reads, writes or removes a single key. No state is kept here; the preferences are fetched again
 * on every call. Writes use apply(), which updates the in-memory copy at once and saves to disk in
 * the background. A read straight after a put therefore sees the new value, but a failed disk
 * write is not reported to the caller.
 */
package app.utils

import android.app.Activity
import android.content.Context

object SharedPrefsHelper {

    //获取boolean
    fun getBoolean(context: Context, spName: String, spKey: String, defaultValue: Boolean): Boolean {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defaultValue.
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getBoolean(spKey, defaultValue)
    }

    //获取float
    fun getFloat(context: Context, spName: String, spKey: String, defaultValue: Float): Float {
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getFloat(spKey, defaultValue)
    }

    //获取int
    fun getInt(context: Context, spName: String, spKey: String, defaultValue: Int): Int {
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getInt(spKey, defaultValue)
    }

    //获取long
    fun getLong(context: Context, spName: String, spKey: String, defaultValue: Long): Long {
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getLong(spKey, defaultValue)
    }

    //获取String
    fun getString(context: Context, spName: String, spKey: String, defaultValue: String): String {
        // Since defaultValue cannot be null, the call returns either the stored text or that
        // default, which is what the !! relies on.
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getString(spKey, defaultValue)!!
    }

    //获取Set<String>
    fun getStringSet(context: Context, spName: String, spKey: String, spValue: MutableSet<String>?): MutableSet<String>? {
        // spValue is only the default for a missing key, so passing null gives null when nothing
        // is stored. Copy the returned set before changing it.
        return context.getSharedPreferences(spName, Activity.MODE_PRIVATE).getStringSet(spKey, spValue)
    }

    //保存 boolean
    fun putBoolean(context: Context, spName: String, spKey: String, spValue: Boolean) {
        // apply() returns without waiting for the disk write, and every put method here does the
        // same.
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putBoolean(spKey, spValue).apply()
    }

    //保存 float
    fun putFloat(context: Context, spName: String, spKey: String, spValue: Float) {
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putFloat(spKey, spValue).apply()
    }

    //保存 int
    fun putInt(context: Context, spName: String, spKey: String, spValue: Int) {
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putInt(spKey, spValue).apply()
    }

    //保存 long
    fun putLong(context: Context, spName: String, spKey: String, spValue: Long) {
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putLong(spKey, spValue).apply()
    }

    //保存 string
    fun putString(context: Context, spName: String, spKey: String, spValue: String) {
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putString(spKey, spValue).apply()
    }

    //保存 Set<String>
    fun putStringSet(context: Context, spName: String, spKey: String, spValue: MutableSet<String>) {
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().putStringSet(spKey, spValue).apply()
    }

    //移除
    fun remove(context: Context, spName: String, spKey: String) {
        // Removing a key that is not present changes nothing, and later reads of that key return
        // their default.
        context.getSharedPreferences(spName, Activity.MODE_PRIVATE).edit().remove(spKey).apply()
    }


}

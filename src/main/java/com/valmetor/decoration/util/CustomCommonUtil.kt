package com.valmetor.decoration.util

import android.content.Context
import android.util.Base64
import com.base.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers of the login screens.
 */
object CustomCommonUtil {
    /** The text as Base64 (UTF-8, no line breaks). */
    @JvmStatic
    fun getBase64(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun getVersionName(context: Context): String = AppUtils.getVersionName(context)

    /** Today's date, stored at login to tell when the account was last active. */
    @JvmStatic
    fun getLogOffDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumber(text: String): Boolean = Regex("1\\d{10}").matches(text)

    /** Remembers the API host the user logged in at. */
    @JvmStatic
    fun setApiHost(context: Context?, host: String) {
        SpUtils.putString(context, "user_info", "apiHost", host)
    }
}

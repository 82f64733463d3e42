package com.base.utils

import android.content.Context

/**
 * The user's settings and login data, kept in the SharedPreferences file [FILE_NAME] under the keys of [PrefKey].
 */
object PrefsHelper {

    private const val FILE_NAME = "user_info"

    object PrefKey {
        const val SELECTED_CITY = "selectedCity"
        const val SELECTED_CITY_CODE = "selectedCityCode"
        const val LOCATION_CITY = "locationCity"
        const val LOCATION_AREA = "locationArea"
        const val LOCATION_LNG = "locationLng"
        const val LOCATION_LAT = "locationLat"
        const val USER_TOKEN = "token"
        const val USER_ID = "id"
        const val USER_MOBILE = "mobile"
        const val USER_HAS_LOGIN = "hasLogin"
        const val USER_LOGINNAME = "loginName"
        const val USER_LOGINUSERNAME = "loginUserName"
        const val USER_CREATETIME = "createTime"
        const val USER_AREACODE = "areaCode"
        const val USER_NICK = "nickName"
        const val USER_EMAIL = "email"
        const val USER_HEAD_IMG = "headImg"
        const val LOG_OFF_DATE = "logOffDate"
        const val SMS_TOKEN = "smsToken"
        const val IS_CONTACT_ME = "isContactMe"
        const val URL_MEI_QIA = "urlMeiQia"
        const val AM_JUDGE = "amJudge"
        const val HOME_DIALOG = "homeDialog"
        const val PRIVACY_DIALOG = "privacyDialog"
    }

    /**
     * Returns [defValue] when the key is absent; the result is non-null when [defValue] is. The chat
     * link [PrefKey.URL_MEI_QIA] is read where the home page stores it (file "props", key "url_meiqia").
     */
    @JvmStatic
    fun <T : String?> getString(context: Context?, key: String, defValue: T): T =
        if (key == PrefKey.URL_MEI_QIA) SpUtils.getString(context, "props", "url_meiqia", defValue)
        else SpUtils.getString(context, FILE_NAME, key, defValue)

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        SpUtils.putString(context, FILE_NAME, key, value)
    }

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean =
        SpUtils.getBoolean(context, FILE_NAME, key, defValue)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        SpUtils.putBoolean(context, FILE_NAME, key, value)
    }

    /**
     * Removes every value of the SharedPreferences file [fileName].
     */
    @JvmStatic
    fun clear(context: Context?, fileName: String) {
        context!!.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply()
    }
}

package com.valmetor.decoration.util

import android.content.Context
import android.provider.Settings

/**
 * The device's id (ANDROID_ID), which the backend counts SMS requests and captchas by.
 */
object DeviceUtils {
    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

package com.base.http

import com.base.utils.EnvHelper

/**
 * Hosts of the app's own backend. The system property "decoration.server" (a base URL ending in
 * "/") points every host at another server, such as the stand-in server in stubs/; without it the
 * hosts are those of the environment picked on the debug screen (EnvHelper).
 */
object RemoteApi {
    val HOST: String
        get() = System.getProperty("decoration.server") ?: EnvHelper.baseUrl()

    /** The image captcha of the SMS-code login; the caller appends ?deviceId=. */
    val GET_CAPTCHA_IMAGE: String
        get() = HOST + "app/user/captcha"

    /** "base" is the main API host, "host_new" the content (video) API under it. */
    @JvmStatic
    fun getUrl(name: String): String = when (name) {
        "host_new" -> HOST + "content/"
        else -> HOST
    }
}

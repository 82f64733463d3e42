package com.base.http

/**
 * Hosts of the app's own backend. The system property "decoration.server" (a base URL ending in
 * "/") points every host at another server, such as the stand-in server in stubs/.
 */
object RemoteApi {
    private const val DEFAULT_HOST = "https://api.homedeco.example/"

    @JvmField
    val HOST: String = System.getProperty("decoration.server") ?: DEFAULT_HOST

    /** The image captcha of the SMS-code login; the caller appends ?deviceId=. */
    @JvmField
    val GET_CAPTCHA_IMAGE: String = HOST + "app/user/captcha"

    /** "base" is the main API host, "host_new" the content (video) API under it. */
    @JvmStatic
    fun getUrl(name: String): String = when (name) {
        "host_new" -> HOST + "content/"
        else -> HOST
    }
}

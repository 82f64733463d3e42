/*
 * Supplies cookies to OkHttp: for every request it returns one secure, httpOnly cookie named token
 * holding the stored user token, or an empty list when that token is empty or the literal string
 * "null", and it discards any cookies that responses set.
 */
package com.base.http

import com.base.utils.AppContextHolder
import com.base.utils.PrefsHelper
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class AnalysisCookie : CookieJar {
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = ArrayList<Cookie>()
        val sessionId = PrefsHelper.getString(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_TOKEN, "")
        if (!sessionId.isNullOrEmpty() && sessionId != "null") {
            val cookie: Cookie = Cookie.Builder().domain("app.example").path("/").name("token").value(sessionId).secure().httpOnly().build()
            cookies.add(cookie)
        }
        return cookies
    }


    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

    }
}

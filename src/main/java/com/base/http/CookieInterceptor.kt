/*
 * Rebuilds each outgoing request with extra headers: the token is read from preferences on every
 * call, so a new login applies to the next request, and it is sent even when empty, unlike
 * AnalysisCookie. The three channel headers all come from ChannelHelper with the same metadata
 * key.
 */
package com.base.http

import com.base.utils.AppContextHolder
import app.utils.ChannelHelper
import com.base.utils.PrefsHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个请求添加登录令牌Cookie及渠道信息请求头
 */
internal class CookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val sessionId = PrefsHelper.getString(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_TOKEN, "")
        builder.addHeader("Cookie", "token=$sessionId")
        builder.addHeader("application-market", ChannelHelper.getPlatformCode(AppContextHolder.getContext(), "UMENG_CHANNEL"))
        builder.addHeader("application_source_no", ChannelHelper.getChannelCode(AppContextHolder.getContext(), "UMENG_CHANNEL"))
        builder.addHeader("applicationMarketName", ChannelHelper.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL"))
        return chain.proceed(builder.build())
    }
}

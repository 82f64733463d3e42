/*
 * The base URL is read from RemoteApi on every request, so switching environments takes effect
 * without rebuilding clients.
 */
package com.base.http

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests that name the default host to the host RemoteApi is pointed at.
 */
internal class UrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // If HOST does not parse, every request passes unchanged.
        val host = HttpUrl.parse(RemoteApi.HOST) ?: return chain.proceed(request)
        val url = request.url()
        if (url.host() == host.host() && url.port() == host.port()) {
            return chain.proceed(request)
        }
        if (url.host().endsWith("homedeco.example")) {
            // Only scheme, host and port change; path and query stay.
            val moved = url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build()
            return chain.proceed(request.newBuilder().url(moved).build())
        }
        return chain.proceed(request)
    }
}

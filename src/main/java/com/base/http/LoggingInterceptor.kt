package com.base.http

import com.base.utils.LogUtils
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes the HTTP log lines of HttpLoggingInterceptor to the app's log.
 */
internal class LoggingInterceptor : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtils.log("http", message)
    }
}

package com.base.http

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * One Retrofit per base URL, with the login cookie and channel headers of CookieInterceptor.
 */
class RetrofitHelper private constructor(baseUrl: String) {

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(UrlInterceptor())
                .addInterceptor(CookieInterceptor())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        // Callbacks on the main thread, as Retrofit does by itself only where it detects Android's VM.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    companion object {
        private val helpers = HashMap<String, RetrofitHelper>()

        @JvmStatic
        @Synchronized
        fun getInstance(baseUrl: String): RetrofitHelper =
            helpers.getOrPut(baseUrl) { RetrofitHelper(baseUrl) }
    }
}

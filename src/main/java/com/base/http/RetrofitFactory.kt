/*
 * Builds one shared Retrofit instance on first access to retrofit, guarded by a synchronized lazy
 * so concurrent first callers still get a single client. Its OkHttp client has a 30 s connect and
 * read timeout and a 60 s write timeout, and JSON bodies are converted with Gson.
 */
package com.base.http

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class RetrofitFactory private constructor() {
    companion object {
        //超时时间
        private const val TIME_OUT: Long = 30L
        private const val TIME_READ: Long = 30L
        private const val TIME_WRITE: Long = 60L

        val retrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            buildRetrofit()
        }
        private fun buildRetrofit(): Retrofit {
            val okHttpBuilder = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_READ, TimeUnit.SECONDS)
                .writeTimeout(TIME_WRITE, TimeUnit.SECONDS)
                .addInterceptor(Interceptor { chain ->
                    chain.proceed(chain.request())
                })
                .addInterceptor(UrlInterceptor())
                .addInterceptor(CookieInterceptor())
            // 日志拦截器只创建并设置级别，未加入客户端
            HttpLoggingInterceptor(LoggingInterceptor()).setLevel(HttpLoggingInterceptor.Level.BODY)
            return Retrofit.Builder()
                .baseUrl(RemoteApi.HOST)
                .client(okHttpBuilder.build())
                // callbacks on the main thread, as Retrofit does on Android's VM
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
        }
    }
}

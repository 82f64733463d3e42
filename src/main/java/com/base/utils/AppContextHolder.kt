package com.base.utils

import android.content.Context

/**
 * Holds the application context. The application sets it with [init] when it starts.
 */
object AppContextHolder {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = context
}

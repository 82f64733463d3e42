package com.valmetor.decoration.dec.ui.house

import com.base.http.RetrofitFactory
import retrofit2.Retrofit

/**
 * What the owner-case repository is built from: the app's Retrofit for its backend.
 */
class AppComponent private constructor(val retrofit: Retrofit) {

    object Provider {
        private val component by lazy { AppComponent(RetrofitFactory.retrofit) }

        @JvmStatic
        fun getAppComponent(): AppComponent = component
    }
}

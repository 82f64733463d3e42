package com.valmetor.decoration.dec.ui.login

import com.base.http.RetrofitFactory

/**
 * Builds the login screens' backend interface on the app's one Retrofit.
 */
class RetrofitHolder private constructor() {

    fun createApi(): LoginRepository.Api = RetrofitFactory.retrofit.create(LoginRepository.Api::class.java)

    companion object {
        val instance by lazy { RetrofitHolder() }
    }
}

/*
 * Passes the designer request body straight to RetrofitClient's ApiService and returns its Call
 * for the caller to run.
 */
package com.valmetor.decoration.dec.ui.web

import okhttp3.RequestBody

/**
 * The web page's data from the backend.
 */
class WebRepository private constructor(private val api: RetrofitClient.ApiService) {

    fun fetchStarDesigner(body: RequestBody) = api.fetchStarDesigner(body)

    companion object {
        @JvmStatic
        fun create(api: RetrofitClient.ApiService) = WebRepository(api)
    }
}

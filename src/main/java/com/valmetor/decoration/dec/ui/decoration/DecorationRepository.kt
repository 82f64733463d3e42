package com.valmetor.decoration.dec.ui.decoration

import okhttp3.RequestBody

/**
 * The Decorate tab's data: all of it comes from the backend.
 */
class DecorationRepository private constructor(private val api: RetrofitClient.Api) {

    fun getStarDesigners() = api.getStarDesigners()

    fun submitParams(body: RequestBody) = api.submitParams(body)

    companion object {
        @JvmStatic
        fun create(api: RetrofitClient.Api) = DecorationRepository(api)
    }
}

package com.domain.api

import com.base.http.IResponse
import com.valmetor.decoration.dec.domain.model.AdvBean
import retrofit2.Call
import retrofit2.http.GET

/**
 * The splash advertisement.
 */
interface AdvApi {
    /** The current ads; the first one's appType containing "1" turns the ad page on. */
    @GET("app/advertisement/all")
    fun getAdvList(): Call<IResponse<List<AdvBean>>>
}

package com.domain.api

import com.base.http.ApiResponse
import com.domain.model.CityResponse
import com.domain.model.DecorationCostResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The decoration cost calculator's data.
 */
interface DecorationApi {
    /** The cities the service is open in. */
    @GET("app/decoration/cities")
    fun getCities(): Call<ApiResponse<CityResponse>>

    /** The tax rate and the unit prices of new and second-hand houses in the city of code. */
    @GET("app/decoration/cost")
    fun getDecorationCost(@Query("code") code: String): Call<ApiResponse<DecorationCostResponse>>
}

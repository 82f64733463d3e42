package com.valmetor.decoration.dec.business

import com.base.http.ApiResponse
import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.domain.model.HomeMapBean
import com.domain.model.OrderRes
import com.valmetor.decoration.dec.domain.model.CityListBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend calls shared by the booking dialogs: orders, the city list and the sites map.
 */
interface ShareAction {
    /** Books a visit; the answer names the user the booking was filed under. */
    @POST("app/order/submit")
    fun submitOrder(@Body body: RequestBody): Call<IResponse<OrderRes>>

    /** The cities the service is open in. */
    @GET("app/area/cityList")
    fun getCityList(): Call<ApiResponse<CityListBean>>

    /** Construction sites within distance metres of latlng ("lng,lat"), or of one city by code. */
    @GET("app/construction/map")
    fun getHomeMap(
        @Query("latlng") latlng: String,
        @Query("distance") distance: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String,
        @Query("areaCode") areaCode: String
    ): Call<IResponse<HomeMapBean>>

    companion object {
        @JvmStatic
        fun create(): ShareAction = RetrofitFactory.retrofit.create(ShareAction::class.java)
    }
}

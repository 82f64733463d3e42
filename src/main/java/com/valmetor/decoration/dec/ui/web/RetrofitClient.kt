package com.valmetor.decoration.dec.ui.web

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend calls of the in-app web page.
 */
object RetrofitClient {

    interface ApiService {
        /** One designer's card: body {id}. */
        @POST("app/designer/info")
        fun fetchStarDesigner(@Body body: RequestBody): Call<IResponse<StarDesignerBean>>
    }

    private val service by lazy { RetrofitFactory.retrofit.create(ApiService::class.java) }

    @JvmStatic
    fun getApiService(): ApiService = service
}

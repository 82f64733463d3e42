package com.valmetor.decoration.dec.ui.decoration

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the Decorate tab.
 */
object RetrofitClient {

    interface Api {
        /** The star designers. */
        @GET("app/designer/star")
        fun getStarDesigners(): Call<IResponse<List<StarDesignerBean>>>

        /** Records a chat request with a designer: body {designerId}. */
        @POST("app/designer/consult")
        fun submitParams(@Body body: RequestBody): Call<IResponse<Any>>
    }

    private val api by lazy { RetrofitFactory.retrofit.create(Api::class.java) }

    @JvmStatic
    fun get(): Api = api
}

package com.valmetor.decoration.dec.ui.design

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend calls of the designer list.
 */
interface DesignListNetwork {

    /** A page of designers: body {pageNum, pageSize[, areaCode]}. */
    @POST("app/designer/list")
    fun getDesigners(@Body body: RequestBody): Call<IResponse<List<StarDesignerBean>>>

    companion object {
        private val shared by lazy { RetrofitFactory.retrofit.create(DesignListNetwork::class.java) }

        @JvmStatic
        fun getInstance(): DesignListNetwork = shared
    }
}

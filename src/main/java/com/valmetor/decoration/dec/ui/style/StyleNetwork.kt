package com.valmetor.decoration.dec.ui.style

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.StyleBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend calls of the style detail.
 */
interface StyleNetwork {
    /** A style: body {styleId}. */
    @POST("app/style/detail")
    fun getStyle(@Body body: RequestBody): Call<IResponse<StyleBean>>

    /** One page of the style's effect pictures: body {pageNum, pageSize, style}. */
    @POST("app/effect/pictures")
    fun getEffectPictures(@Body body: RequestBody): Call<IResponse<List<EffectPictureBean>>>

    companion object {
        @JvmStatic
        fun instance(): StyleNetwork = RetrofitFactory.retrofit.create(StyleNetwork::class.java)
    }
}

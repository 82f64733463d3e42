package com.valmetor.decoration.dec.ui.effect

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the effect pictures.
 */
interface EffectPictureNetwork {
    /** One page of effect pictures: body {pageNum, pageSize[, style, houseType, areaType]}. */
    @POST("app/effect/pictures")
    fun getEffectPictures(@Body body: RequestBody): Call<IResponse<List<EffectPictureBean>>>

    /** The filters: areas, house types and styles. */
    @GET("app/case/conditions")
    fun getHomeCaseCondition(): Call<IResponse<HomeCaseConditionBean>>

    companion object {
        @JvmStatic
        fun getInstance(): EffectPictureNetwork = RetrofitFactory.retrofit.create(EffectPictureNetwork::class.java)
    }
}

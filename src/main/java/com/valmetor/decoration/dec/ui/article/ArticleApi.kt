package com.valmetor.decoration.dec.ui.article

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend calls of the case waterfall.
 */
interface ArticleApi {
    /** One page of cases of a style (0: recommended): body {pageNum, pageSize, style, devicedId, firstOpened}. */
    @POST("app/home/houseCases")
    fun getHouseCaseList(@Body body: RequestBody): Call<IResponse<List<HouseCaseBean>>>

    companion object {
        @JvmStatic
        fun buildApi(): ArticleApi = RetrofitFactory.retrofit.create(ArticleApi::class.java)
    }
}

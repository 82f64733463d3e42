package com.valmetor.decoration.dec.ui.see

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.EverybodyWatchBean
import com.valmetor.decoration.dec.domain.model.MustSeeClassifyBean
import com.valmetor.decoration.dec.domain.model.MustSeeListBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the must-see tab.
 */
object ApiClient {

    interface Service {
        /** The classifies shown as the tab's pages. */
        @GET("app/mustSee/classify")
        fun getClassifies(): Call<IResponse<List<MustSeeClassifyBean>>>

        /** One page of a classify's articles: body {pageNum, pageSize, labelId, devicedId}. */
        @POST("app/mustSee/list")
        fun getList(@Body body: RequestBody): Call<IResponse<List<MustSeeListBean>>>

        /** The "everybody watches" strip. */
        @GET("app/mustSee/everybodyWatch")
        fun getEverybodyWatch(): Call<IResponse<List<EverybodyWatchBean>>>
    }

    private val service by lazy { RetrofitFactory.retrofit.create(Service::class.java) }

    @JvmStatic
    fun service(): Service = service
}

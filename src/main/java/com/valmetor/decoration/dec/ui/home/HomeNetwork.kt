package com.valmetor.decoration.dec.ui.home

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.BannerBean
import com.valmetor.decoration.dec.domain.model.CaseStyleBean
import com.valmetor.decoration.dec.domain.model.CommonUrlBean
import com.valmetor.decoration.dec.domain.model.HomeGoldBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the Home tab.
 */
object HomeNetwork {

    interface Service {
        /** The decoration styles shown as the case tabs. */
        @GET("app/home/caseStyles")
        fun fetchCaseStyles(): Call<IResponse<List<CaseStyleBean>>>

        /** The banners of a city: body {areaCode}. */
        @POST("app/home/banners")
        fun fetchBanners(@Body body: RequestBody): Call<IResponse<List<BannerBean>>>

        /** The customer chat's url: body {source, applicationMarket, application_source_no, applicationMarketName}. */
        @POST("app/home/meiqiaUrl")
        fun fetchMeiqiaUrl(@Body body: RequestBody): Call<IResponse<String>>

        /** The H5 links of a city (styles, packages): body {areaCode}. */
        @POST("app/home/commonUrls")
        fun fetchCommonUrls(@Body body: RequestBody): Call<IResponse<CommonUrlBean>>

        /** The gold areas: slides, entry icons, pop-ups and the must-see icons. */
        @GET("app/home/gold")
        fun fetchHomeGold(): Call<IResponse<HomeGoldBean>>
    }

    private val service by lazy { RetrofitFactory.retrofit.create(Service::class.java) }

    @JvmStatic
    fun provideService(): Service = service
}

package com.domain.api

import com.base.http.ApiResponse
import com.domain.model.IdentifyCompanyDetailRes
import com.domain.model.IdentifyCompanySearchRes
import com.domain.model.NormalStatusResponse
import com.domain.model.RegionRes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Identity verification: regions, company search and the three verification forms.
 */
interface SearchApi {
    /** Provinces with their cities and districts. */
    @GET("app/region/list")
    fun getRegions(): Call<ApiResponse<RegionRes>>

    /** Companies whose name contains key. */
    @GET("app/company/search")
    fun search(@Query("key") key: String): Call<ApiResponse<IdentifyCompanySearchRes>>

    @GET("app/company/detail")
    fun queryCompanyDetail(@Query("id") id: String): Call<ApiResponse<IdentifyCompanyDetailRes>>

    /** {realName, cardNum, gender, nation, address, token} */
    @POST("app/identify/realName")
    fun submitRealNameAuth(@Body params: Map<String, String?>): Call<ApiResponse<NormalStatusResponse>>

    /** {token, realName, cardNum, gender, address, nation, country} */
    @POST("app/identify/outUser")
    fun submitOutUserInfo(@Body params: Map<String, String>): Call<ApiResponse<NormalStatusResponse>>

    /** {token, realName, cardNum, resultString} */
    @POST("app/identify/company")
    fun identifyCompany(@Body params: Map<String, String?>): Call<ApiResponse<NormalStatusResponse>>
}

package com.valmetor.decoration.dec.ui.house

import com.base.http.IResponse
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the owner cases.
 */
interface HouseCaseNetwork {
    /** One page of cases: body {pageNum, pageSize[, style, houseType, areaType]}. */
    @POST("app/case/list")
    fun getCases(@Body body: RequestBody): Call<IResponse<List<HouseCaseBean>>>

    /** The filters: areas, house types and styles. */
    @GET("app/case/conditions")
    fun getConditions(): Call<IResponse<HomeCaseConditionBean>>
}

package com.domain.api

import com.base.http.ApiResponse
import com.domain.model.UpdateResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The newest app version.
 */
interface UpdateApi {
    /** The newest version of the Android app; appVersionInfo is null when versionCode is the newest. */
    @GET("app/version/check")
    fun checkVersion(@Query("versionCode") versionCode: Int): Call<ApiResponse<UpdateResponse>>
}

package com.domain.api

import com.base.http.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Changes the user's profile fields.
 */
interface UserNameApi {
    /** Sets the fields given (userName, emailNo or gender) on the user of userId and token. */
    @POST("app/user/updateUserInfo")
    fun updateUserInfo(@Body map: Map<String, String>): Call<ApiResponse<Any>>
}

package com.domain.api

import com.base.http.ApiResponse
import com.domain.model.CodeResponse
import com.domain.model.CommonResponse
import com.domain.model.ModifyPassResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Password change by SMS code.
 */
interface PasswordApi {
    /** A token for this device that the code request must carry. */
    @GET("app/sms/token")
    fun getSmsToken(@Query("deviceId") deviceId: String): Call<ApiResponse<CommonResponse<String>>>

    /** {mobile, type, deviceId, token}: sends a code to mobile. */
    @POST("app/sms/code")
    fun getVerificationCode(@Body params: Map<String, String>): Call<ApiResponse<CodeResponse>>

    /** {mobile, newPassword, fetchCode, token} */
    @POST("app/user/modifyPassword")
    fun modifyPassword(@Body params: Map<String, String>): Call<ApiResponse<ModifyPassResponse>>
}

package com.valmetor.decoration.dec.ui.login

import com.base.http.ApiResponse
import com.base.http.BaseResponse
import com.base.http.IResponse
import com.domain.model.CodeResponse
import com.domain.model.CodeValue
import com.domain.model.DeviceTimes
import com.domain.model.LoginResponse
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The SMS-code and password login's data: all of it comes from the backend.
 */
class LoginRepository private constructor(private val api: Api) {

    interface Api {
        /** How many SMS codes the device has asked for. */
        @GET("app/user/deviceTimes")
        fun deviceTimes(@Query("deviceId") deviceId: String): Call<ApiResponse<DeviceTimes>>

        /** A one-time value to sign the next SMS-code request with. */
        @GET("app/user/codeValue")
        fun codeValue(@Query("deviceId") deviceId: String): Call<ApiResponse<CodeValue>>

        /** Sends an SMS code (params mobile, type, deviceId, token). */
        @FormUrlEncoded
        @POST("app/user/sendCode")
        fun requestCode(@FieldMap params: Map<String, String>): Call<ApiResponse<CodeResponse>>

        /** Checks the image captcha (params captchaText, deviceId). */
        @FormUrlEncoded
        @POST("app/user/checkCaptcha")
        fun submitPhoneCheck(@FieldMap params: Map<String, String>): Call<ApiResponse<BaseResponse>>

        @FormUrlEncoded
        @POST("app/user/codeLogin")
        fun codeLogin(@FieldMap params: Map<String, String>): Call<ApiResponse<LoginResponse>>

        @FormUrlEncoded
        @POST("app/user/passLogin")
        suspend fun passLogin(@FieldMap params: Map<String, String>): ApiResponse<LoginResponse>

        /** Records the device and app version of a login. */
        @FormUrlEncoded
        @POST("app/user/loginLog")
        fun deviceInfo(@FieldMap params: Map<String, String>): Call<ApiResponse<Any>>

        /** The labels the logged-in user picked; no data when none. */
        @GET("app/label/user")
        fun userLabel(): Call<IResponse<UserLabelBean>>
    }

    fun deviceTimes(deviceId: String) = api.deviceTimes(deviceId)

    fun codeValue(deviceId: String) = api.codeValue(deviceId)

    fun requestCode(params: Map<String, String>) = api.requestCode(params)

    fun submitPhoneCheck(params: Map<String, String>) = api.submitPhoneCheck(params)

    fun codeLogin(params: Map<String, String>) = api.codeLogin(params)

    suspend fun passLogin(params: Map<String, String>) = api.passLogin(params)

    fun deviceInfo(params: Map<String, String>) = api.deviceInfo(params)

    fun userLabel() = api.userLabel()

    companion object {
        @JvmStatic
        fun create(api: Api) = LoginRepository(api)
    }
}

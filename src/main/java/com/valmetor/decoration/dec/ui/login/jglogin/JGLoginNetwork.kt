package com.valmetor.decoration.dec.ui.login.jglogin

import com.base.http.ApiResponse
import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.domain.model.LoginJGResponse
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the one-key login.
 */
class JGLoginNetwork private constructor() {

    interface Api {
        /** Logs in with the operator's token (Base64) and returns the user and its token. */
        @FormUrlEncoded
        @POST("app/user/jgLogin")
        fun jgLogin(@FieldMap params: Map<String, String>): Call<ApiResponse<LoginJGResponse>>

        /** Records the device and app version of a login. */
        @FormUrlEncoded
        @POST("app/user/loginLog")
        fun submitLoginLog(@FieldMap params: Map<String, String>): Call<ApiResponse<Any>>

        /** The labels the logged-in user picked; no data when none. */
        @GET("app/label/user")
        fun getUserLabel(): Call<IResponse<UserLabelBean?>>
    }

    val api: Api by lazy { RetrofitFactory.retrofit.create(Api::class.java) }

    companion object {
        private val network by lazy { JGLoginNetwork() }

        @JvmStatic
        fun getInstance(): JGLoginNetwork = network
    }
}

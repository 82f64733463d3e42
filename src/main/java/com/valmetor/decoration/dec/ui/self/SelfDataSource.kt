package com.valmetor.decoration.dec.ui.self

import com.base.http.ApiResponse
import com.base.http.RetrofitFactory
import com.domain.model.UserCenterResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend calls of the Me tab.
 */
class SelfDataSource private constructor() {

    interface Api {
        /** The logged-in user's centre: name, avatar, menu links and order count. */
        @FormUrlEncoded
        @POST("app/user/center")
        fun fetchUserCenter(@FieldMap params: Map<String, String>): Call<ApiResponse<UserCenterResponse>>
    }

    val api: Api by lazy { RetrofitFactory.retrofit.create(Api::class.java) }

    companion object {
        private val source by lazy { SelfDataSource() }

        @JvmStatic
        fun getInstance(): SelfDataSource = source
    }
}

package com.valmetor.decoration.dec.ui.label

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend calls of the label screens.
 */
class LabelDataSource private constructor() {

    interface Api {
        /** The labels of one type (body {type}: 0 interests, 1 exclusive). */
        @POST("app/label/list")
        fun getLabels(@Body body: RequestBody): Call<IResponse<List<LabelBean>>>

        /** The labels the logged-in user picked; no data when none. */
        @GET("app/label/user")
        fun getUserLabel(): Call<IResponse<UserLabelBean?>>

        /** Stores the user's labels and start month. */
        @POST("app/label/submit")
        fun submitLabel(@Body body: RequestBody): Call<IResponse<Any?>>
    }

    val api: Api by lazy { RetrofitFactory.retrofit.create(Api::class.java) }

    companion object {
        private val dataSource by lazy { LabelDataSource() }

        @JvmStatic
        fun getInstance(): LabelDataSource = dataSource
    }
}

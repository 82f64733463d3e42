package com.valmetor.decoration.dec.ui.stage

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.valmetor.decoration.dec.domain.model.StageBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend calls of the stage and topic pages.
 */
interface StageNetwork {
    /** A decoration stage: body {stageId}. */
    @POST("app/stage/detail")
    fun getStage(@Body body: RequestBody): Call<IResponse<StageBean>>

    /** A topic: body {id}. */
    @POST("app/stage/subject")
    fun getStageById(@Body body: RequestBody): Call<IResponse<StageBean>>

    companion object {
        @JvmStatic
        fun instance(): StageNetwork = RetrofitFactory.retrofit.create(StageNetwork::class.java)
    }
}

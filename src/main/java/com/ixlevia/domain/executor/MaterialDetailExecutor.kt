/*
 * Builds a Retrofit MaterialDetailService against the base URL from RemoteApi and sends a material
 * detail request for one category number. The call is added to the inherited calls list, then
 * enqueued asynchronously, and a failure message is passed to the callback's onError.
 */
package com.ixlevia.domain.executor

import com.base.http.IApiCallback
import com.base.http.IResponse
import com.base.http.Interactor
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.base.mvp.BaseExecutor
import com.ixlevia.domain.model.MaterialDetailResponse
import com.ixlevia.domain.service.MaterialDetailService
import retrofit2.Call

class MaterialDetailExecutor : BaseExecutor(){

    private val mService : MaterialDetailService

    init {
        // Runs once per executor, so each instance keeps one service for all its requests.
        mService = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).retrofit.create(MaterialDetailService::class.java)
    }

    fun getMaterialDetail(categoryNo : String, callback: Interactor<MaterialDetailResponse>){
        val call = mService.getMaterialDetail(categoryNo)
        // The cast lets this typed call sit in BaseExecutor's shared calls list with the
        // executor's other requests.
        calls.add(call as Call<Any>)
        call.enqueue(object : IApiCallback<IResponse<MaterialDetailResponse>>() {
            override fun onLoadFailure(msg: String) {
                callback.onError(msg)
            }

            override fun onLoadSuccess(data: IResponse<MaterialDetailResponse>) {

                val list = data.data
            }
        })
    }

}

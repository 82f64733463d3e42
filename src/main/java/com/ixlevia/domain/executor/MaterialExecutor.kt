/*
 * Wraps two MaterialService endpoints: the material list, and material details fetched with a
 * caller-built request body. Each method adds its call to the inherited calls list, enqueues it
 * asynchronously and reports to the Interactor. Success passes on the unwrapped data, and failures
 * pass on their message to onError.
 */
package com.ixlevia.domain.executor

import com.base.http.IApiCallback
import com.base.http.IResponse
import com.base.http.Interactor
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.base.mvp.BaseExecutor
import com.ixlevia.domain.model.MaterialDetailResponse
import com.ixlevia.domain.model.MaterialResponse
import com.ixlevia.domain.service.MaterialService
import okhttp3.RequestBody
import retrofit2.Call

class MaterialExecutor : BaseExecutor() {

    private val mService : MaterialService

    init {
        // Created once in init and shared by both request methods.
        mService = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).retrofit.create(MaterialService::class.java)
    }

    fun getMaterialList(callback: Interactor<List<MaterialResponse>>){
        val call = mService.getMaterialList()
        calls.add(call as Call<Any>)
        call.enqueue(object : IApiCallback<IResponse<List<MaterialResponse>>>() {
            override fun onLoadFailure(msg: String) {
                callback.onError(msg)
            }

            override fun onLoadSuccess(data: IResponse<List<MaterialResponse>>) {

                val list = data.data

                // A response whose data is null goes through onLoadFailure with a fixed message.
                // The caller then gets onError instead of a null list, while an empty list still
                // counts as success.
                if (null != list) callback.onSuccess(list)
                else onLoadFailure("系统异常")
            }
        })
    }

    /**
     * The request body is passed on unchanged, so the caller is responsible for its content and
     * media type.
     */
    fun getMaterialDetail(requestBody: RequestBody, callback: Interactor<List<MaterialDetailResponse>>){
        val call = mService.getMaterialDetail(requestBody)
        calls.add(call as Call<Any>)
        call.enqueue(object : IApiCallback<IResponse<List<MaterialDetailResponse>>>() {
            override fun onLoadFailure(msg: String) {
                callback.onError(msg)
            }

            override fun onLoadSuccess(data: IResponse<List<MaterialDetailResponse>>) {
                val list = data.data

                // Null data is handled the same way as in getMaterialList: it is turned into an
                // error callback.
                if (null != list) callback.onSuccess(list)
                else onLoadFailure("系统异常")
            }
        })
    }

}

/*
 * Declares the Retrofit endpoints for the material category list and for one category's details,
 * both tagged with the url_name:host_new header. Each method returns an unexecuted Call wrapping
 * the decoded list in IResponse, so callers must enqueue or execute it. create builds the proxy
 * from RetrofitHelper with the base URL RemoteApi.getUrl gives for "host_new".
 */
package com.ixlevia.domain.service

import com.base.http.IResponse
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.ixlevia.domain.model.MaterialDetailResponse
import com.ixlevia.domain.model.MaterialResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface MaterialService {

    /**
     *
     * 材料种类列表
     */
    @GET("material/categoryList")
    @Headers("url_name:host_new")
    fun getMaterialList(): Call<IResponse<List<MaterialResponse>>>

    /**
     * 品牌列表
     */
    @POST("material/categoryDetail")
    @Headers("url_name:host_new")
    fun getMaterialDetail(
        @Body body: RequestBody?
    ): Call<IResponse<List<MaterialDetailResponse>>>

    companion object {
        /** The service on the content host ("host_new"). */
        @JvmStatic
        fun create(): MaterialService =
            RetrofitHelper.getInstance(RemoteApi.getUrl("host_new")).retrofit.create(MaterialService::class.java)
    }


}

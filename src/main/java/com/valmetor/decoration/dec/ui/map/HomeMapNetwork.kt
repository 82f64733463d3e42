package com.valmetor.decoration.dec.ui.map

import com.base.http.IResponse
import com.base.http.RetrofitFactory
import com.domain.model.HomeMapBean
import com.valmetor.decoration.dec.business.ShareAction
import com.valmetor.library_base.bean.ConsturctionBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend calls of the sites map and the site details: the sites are those of the booking
 * dialogs' sites map (ShareAction).
 */
class HomeMapNetwork private constructor() {

    interface Api {
        /** One construction site: the site, its process, staff, daily log, workers and reviews. */
        @GET("app/construction/detail")
        fun getConstruction(@Query("id") id: String): Call<IResponse<ConsturctionBean>>
    }

    private val api: Api by lazy { RetrofitFactory.retrofit.create(Api::class.java) }
    private val shareAction: ShareAction by lazy { ShareAction.create() }

    fun getHomeMap(latlng: String, distance: String, pageNum: String, pageSize: String, areaCode: String) =
        shareAction.getHomeMap(latlng, distance, pageNum, pageSize, areaCode)

    fun getConstruction(id: String) = api.getConstruction(id)

    companion object {
        private val network by lazy { HomeMapNetwork() }

        @JvmStatic
        fun getInstance(): HomeMapNetwork = network
    }
}

/*
 * Passes each call straight to the ShareAction it was built with and returns the Retrofit Call
 * unstarted, so the caller decides when to run it. Instances come only from create.
 */
package com.valmetor.decoration.dec.business

import okhttp3.RequestBody

/**
 * Orders, cities and sites: all of it comes from the backend.
 */
class OrderRepository private constructor(private val api: ShareAction) {

    fun submitOrder(body: RequestBody) = api.submitOrder(body)

    fun getCityList() = api.getCityList()

    fun getHomeMap(latlng: String, distance: String, pageNum: String, pageSize: String, areaCode: String) =
        api.getHomeMap(latlng, distance, pageNum, pageSize, areaCode)

    companion object {
        @JvmStatic
        fun create(api: ShareAction) = OrderRepository(api)
    }
}

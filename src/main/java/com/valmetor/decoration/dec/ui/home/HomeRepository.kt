/*
 * Hands each Home tab request straight to the Service it is given and returns the Retrofit Call
 * without running it, so the caller decides when to execute or enqueue it.
 */
package com.valmetor.decoration.dec.ui.home

import okhttp3.RequestBody

/**
 * The Home tab's data: all of it comes from the backend.
 */
class HomeRepository private constructor(private val service: HomeNetwork.Service) {

    fun fetchCaseStyles() = service.fetchCaseStyles()

    fun fetchBanners(body: RequestBody) = service.fetchBanners(body)

    fun fetchMeiqiaUrl(body: RequestBody) = service.fetchMeiqiaUrl(body)

    fun fetchCommonUrls(body: RequestBody) = service.fetchCommonUrls(body)

    fun fetchHomeGold() = service.fetchHomeGold()

    /**
     * Each call builds a new repository around the given service.
     */
    companion object {
        @JvmStatic
        fun create(service: HomeNetwork.Service) = HomeRepository(service)
    }
}

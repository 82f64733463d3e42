package com.valmetor.decoration.dec.ui.see

import okhttp3.RequestBody

/**
 * The must-see tab's data: all of it comes from the backend.
 */
class MustSeeRepository private constructor(private val service: ApiClient.Service) {

    fun getClassifies() = service.getClassifies()

    fun getList(body: RequestBody) = service.getList(body)

    fun getEverybodyWatch() = service.getEverybodyWatch()

    companion object {
        @JvmStatic
        fun create(service: ApiClient.Service) = MustSeeRepository(service)
    }
}

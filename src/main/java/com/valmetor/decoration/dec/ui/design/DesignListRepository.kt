/*
 * Hands each request body to the DesignListNetwork it wraps and returns the Retrofit Call
 * unstarted; instances are built only through create.
 */
package com.valmetor.decoration.dec.ui.design

import okhttp3.RequestBody

/**
 * The designer list's data from the backend.
 */
class DesignListRepository private constructor(private val network: DesignListNetwork) {

    fun getDesigners(body: RequestBody) = network.getDesigners(body)

    companion object {
        @JvmStatic
        fun create(network: DesignListNetwork) = DesignListRepository(network)
    }
}

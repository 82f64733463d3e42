package com.valmetor.decoration.dec.ui.style

import okhttp3.RequestBody

/**
 * The style detail's data: all of it comes from the backend.
 */
class StyleRepository private constructor(private val network: StyleNetwork) {

    fun getStyle(body: RequestBody) = network.getStyle(body)

    fun getEffectPictures(body: RequestBody) = network.getEffectPictures(body)

    companion object {
        @JvmStatic
        fun instance(network: StyleNetwork) = StyleRepository(network)
    }
}

package com.valmetor.decoration.dec.ui.effect

import okhttp3.RequestBody

/**
 * The effect pictures' data: all of it comes from the backend.
 */
class EffectPictureRepository private constructor(private val network: EffectPictureNetwork) {

    fun getEffectPictures(body: RequestBody) = network.getEffectPictures(body)

    fun getHomeCaseCondition() = network.getHomeCaseCondition()

    companion object {
        @JvmStatic
        fun getInstance(network: EffectPictureNetwork) = EffectPictureRepository(network)
    }
}

package com.valmetor.decoration.dec.ui.stage

import okhttp3.RequestBody

/**
 * The stage and topic pages' data: all of it comes from the backend.
 */
class StageRepository private constructor(private val network: StageNetwork) {

    fun getStage(body: RequestBody) = network.getStage(body)

    fun getStageById(body: RequestBody) = network.getStageById(body)

    companion object {
        @JvmStatic
        fun instance(network: StageNetwork) = StageRepository(network)
    }
}

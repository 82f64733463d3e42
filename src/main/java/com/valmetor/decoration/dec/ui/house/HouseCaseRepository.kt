package com.valmetor.decoration.dec.ui.house

import okhttp3.RequestBody

/**
 * The owner cases' data: all of it comes from the backend.
 */
class HouseCaseRepository private constructor(private val network: HouseCaseNetwork) {

    fun getCases(body: RequestBody) = network.getCases(body)

    fun getConditions() = network.getConditions()

    companion object {
        operator fun invoke(component: AppComponent) =
            HouseCaseRepository(component.retrofit.create(HouseCaseNetwork::class.java))
    }
}

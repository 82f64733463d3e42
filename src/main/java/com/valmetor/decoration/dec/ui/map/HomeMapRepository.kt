package com.valmetor.decoration.dec.ui.map

/**
 * Sites around a point or of a city, and one site's details: all of it comes from the backend.
 */
class HomeMapRepository private constructor(private val network: HomeMapNetwork) {

    fun getHomeMap(latlng: String, distance: String, pageNum: String, pageSize: String, areaCode: String) =
        network.getHomeMap(latlng, distance, pageNum, pageSize, areaCode)

    fun getConstruction(id: String) = network.getConstruction(id)

    companion object {
        @JvmStatic
        fun getInstance(network: HomeMapNetwork) = HomeMapRepository(network)
    }
}

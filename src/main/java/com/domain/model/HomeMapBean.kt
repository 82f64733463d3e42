package com.domain.model

/**
 * A page of construction sites for the map: the sites and how many there are in all.
 */
data class HomeMapBean(
    val list: List<PagerList>,
    val total: Int
) {
    data class PagerList(
        val id: Int,
        val lat: Double,
        val lng: Double,
        val address: String?,
        val projectProcessName: String?,
        val userName: String?,
        val indexImg: String?,
        val viewCount: Int,
        val houseType: String?,
        val area: Int
    )
}

package com.valmetor.decoration.util

/**
 * The last location fix (city, city code, coordinates), kept for the screens that follow.
 */
object LocationLogger {
    private var city = ""
    private var cityCode = ""
    private var lng = ""
    private var lat = ""

    @JvmStatic
    fun logCity(city: String) {
        this.city = city
    }

    @JvmStatic
    fun logCityCode(cityCode: String) {
        this.cityCode = cityCode
    }

    @JvmStatic
    fun logLng(lng: String) {
        this.lng = lng
    }

    @JvmStatic
    fun logLat(lat: String) {
        this.lat = lat
    }

    @JvmStatic
    fun getCityName() = city

    @JvmStatic
    fun getCityCode() = cityCode

    @JvmStatic
    fun getLng() = lng

    @JvmStatic
    fun getLat() = lat
}

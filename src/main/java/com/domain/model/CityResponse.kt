/*
 * Serializable response wrapping a status code, its info text and an area list.
 */
package com.domain.model

import java.io.Serializable

data class CityResponse(val statusCode: String,
                        val areaList: List<City>,
                        val statusCodeInfo: String): Serializable

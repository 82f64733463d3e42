/*
 * Serializable wrapper pairing a status code and info string with a non-null city list.
 */
package com.valmetor.decoration.dec.domain.model

import java.io.Serializable

data class CityListBean (
        val statusCode: String,
        val areaList: List<CityBean>,
        val statusCodeInfo: String
):Serializable

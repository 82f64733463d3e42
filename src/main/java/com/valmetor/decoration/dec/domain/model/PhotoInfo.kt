/*
 * Holds a photo url and two Int values, w and h, all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class PhotoInfo(
    val url: String?,
    val w: Int?,
    val h: Int?
)

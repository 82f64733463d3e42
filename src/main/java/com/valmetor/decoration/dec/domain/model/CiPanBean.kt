/*
 * Only place is non-null; the id, name, image URL and page link may be null.
 */
package com.valmetor.decoration.dec.domain.model

data class CiPanBean(
    val id: Int?,
    val funcationName: String?,
    val place: Int,
    val imgUrl: String?,
    val pageLink: String?
)

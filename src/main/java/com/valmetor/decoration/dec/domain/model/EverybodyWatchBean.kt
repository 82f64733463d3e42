/*
 * Holds one item with a required id and optional titles and index image.
 */
package com.valmetor.decoration.dec.domain.model

data class EverybodyWatchBean(
    val id: Int,
    val pageTitle: String?,
    val auxiliaryTitle: String?,
    val indexImg: String?
)

/*
 * Immutable record pairing one string identifier with two non-null Boolean flags.
 */
package com.valmetor.decoration.dec.domain.model

data class GlobalNativeDataStay(
    val stayId: String,
    val showShareItem: Boolean,
    val showTitleShareItem: Boolean,
)

/*
 * Immutable holder of six strings, with equality, copy and destructuring generated by the data
 * class.
 */
package com.valmetor.decoration.dec.domain.model

data class GlobalNativeData(
    val pageType: String,
    val url: String,
    val title: String,
    val showShareItem: String,
    val imageUrl: String,
    val description: String,
)

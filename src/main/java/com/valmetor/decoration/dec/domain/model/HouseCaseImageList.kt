/*
 * Describes one case image by URL, description and space name, with space as its only non-null
 * field.
 */
package com.valmetor.decoration.dec.domain.model

data class HouseCaseImageList(
    val id:Int?,
    val spaceName:String?,
    val space:Int,
    val url:String?,
    val description:String?
)

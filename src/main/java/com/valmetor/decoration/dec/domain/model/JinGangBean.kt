/*
 * Describes an entry by function name, image URL and page link, with place as its only non-null
 * field.
 */
package com.valmetor.decoration.dec.domain.model

data class JinGangBean(
    val id:Int?,
    val funcationName:String?,
    val place:Int,
    val imgUrl:String?,
    val pageLink:String?
)

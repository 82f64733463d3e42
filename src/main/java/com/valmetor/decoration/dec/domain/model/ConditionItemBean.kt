/*
 * An option record whose selected flag is its only mutable field and defaults to false.
 */
package com.valmetor.decoration.dec.domain.model

data class ConditionItemBean(
    val name: String?,
    val id: Int?,
    /**选中时的图片*/
    val selectImg: String?,
    /**未选中时的图片*/
    val img: String?,
    var selected: Boolean = false
)

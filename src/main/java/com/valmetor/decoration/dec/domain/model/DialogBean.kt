/*
 * Holds an image URL, a page link and a popup style number, all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class DialogBean(
    /**链接主体*/
    val imgUrl: String?,
    /**页面链接*/
    val pageLink: String?,
    val popwindowStyle: Int?,
)

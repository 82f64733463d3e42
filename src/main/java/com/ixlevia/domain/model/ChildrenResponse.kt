/*
 * A Serializable category entry whose select flag defaults to false and, like fatherCategoryName,
 * can be changed.
 */
package com.ixlevia.domain.model

import java.io.Serializable

data class ChildrenResponse (
    val id : Int,
    val categoryName : String,
    var fatherCategoryName : String,
    val categoryNo: String,
    val parentNo : String,
    var select : Boolean = false
) : Serializable

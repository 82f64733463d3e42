/*
 * A Serializable material record with its image list and thumbnail URL, where createTime and
 * updateTime are Longs and only fatherCategoryName can be changed after construction.
 */
package com.ixlevia.domain.model

import java.io.Serializable

data class MaterialDetail (
    val id : Int,
    val model: String,
    val type: String,
    val specs : String,
    val materialNo: String,
    val space: String,
    val categoryNo: String,
    val sort : Int ,
    val state: Int,
    val createTime : Long,
    val createUser : String,
    val updateTime : Long,
    val updateUser : String,

    val imgList : List<Img>,

    val thumbnailImgUrl : String,

    var fatherCategoryName : String

) : Serializable

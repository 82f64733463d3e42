package com.ixlevia.domain.model

import java.io.Serializable

/**
 * 材料一对多
 */
data class MaterialResponse(
    //品牌名称
    val categoryName: String,
    val categoryNo: String, //品牌id
    val level: Int, //层级
    val childrenList: List<ChildrenResponse>
) : Serializable

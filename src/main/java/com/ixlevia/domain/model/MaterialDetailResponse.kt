package com.ixlevia.domain.model

import java.io.Serializable

/**
 * 品牌详情一对多
 */
data class MaterialDetailResponse(
    //品牌名称
    val categoryName: String,
    val categoryNo: String, //品牌id
    val level: Int, //层级
    val materialDetailList: List<MaterialDetail>,
) : Serializable

package com.valmetor.decoration.dec.domain.model

/**
 * 星级设计师
 */
data class StarDesignerBean(
    val id: Int,
    val designerName: String?,
    val cityName: String?,
    val headImg: String?,
    var popularityCount: Int?,
    val styleList: List<String>?,
    val labelList: List<String>?,
    val caseImg: List<String>?,
    val detailLink: String?,
    val designPeriod: Int?,
    val hireDate: Int,
    val areaCode:String?
)

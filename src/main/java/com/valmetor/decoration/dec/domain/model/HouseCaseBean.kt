/*
 * Holds one house case for display: title, cover image and size, publisher, read count and layout,
 * plus designer, area and link fields that can be set after construction.
 */
package com.valmetor.decoration.dec.domain.model

/**
 * Only source is non-null; linkUrl and videoUrl default to empty strings, while the designer and
 * area fields default to null.
 */
data class HouseCaseBean(
    val id: Int?,
    val title: String?,
    val indexImg: String?,
    val introduction: String?,
    var readCount: Int?,
    val source:Int,
    val publisher: PublisherBean?,
    val imgWidth: Int?,
    val imgHeight: Int?,
    val detailLink: String?,
    val imgCount: Int?,
    val apartmentLayoutName: String?,

    var designerId:String? = null, //设计师id
    var designerImgUrl:String? = null, //设计师头像
    var designerName:String? = null, //设计师名字
    var areaCode:String? = null, //地区id
    var areaCodeName:String? = null, //地区名称

    var linkUrl: String? = "", //分享链接
    var videoUrl: String? = ""  //视频链接
)

/*
 * Holds one list entry; the designer and area fields default to null, and only the area code and
 * name can change after creation.
 */
package com.valmetor.decoration.dec.domain.model

data class MustSeeListBean(
    val id: Int?,
    val title: String?,
    val indexImg: String?,
    val readCount: Int?,
    val publisherId: Int?,
    val classify: Int?,
    val detailLink: String?,
    val classifyName: String?,
    val publisher: PublisherBean?,
    val designerId: String? = null,
    val designerName: String? = null,
    val designerImgUrl: String? = null,
    //该地区code
    var areaCode: String? = null,
    //区名称
    var areaCodeName: String? = null
)

package com.valmetor.decoration.dec.domain.model

/**
 * 风格信息对象
 */

data class StyleBean(
    val id: Int?,
    val styleName: String?,//风格名称
    val vrImg: String?,//风格照片
    val vrUrl: String?,//VR链接
    val searchImg: String?,//风格照片
    val searchSelectionImg: String?,//风格照片
    val bannerImg: String?,//风格照片
    val description: String?//风格描述
)

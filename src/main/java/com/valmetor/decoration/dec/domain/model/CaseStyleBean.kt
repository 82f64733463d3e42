package com.valmetor.decoration.dec.domain.model

/**
 * 魔方  装修风格
 */
data class CaseStyleBean (
    val id:Int,
    val styleName:String,
    val bannerImg: String?
)

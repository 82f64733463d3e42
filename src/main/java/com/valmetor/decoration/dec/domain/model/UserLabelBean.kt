package com.valmetor.decoration.dec.domain.model

/**
 * 用户标签
 */

data class UserLabelBean(
    val id: Int?,
    val selectedLable: String?,
    val decorateYear: Int?,
    val decorateMonth: Int?,
    val exclusiveLabel: Int?,
    val userId: String?,
    val type: Int?,
    val state: Int?
)

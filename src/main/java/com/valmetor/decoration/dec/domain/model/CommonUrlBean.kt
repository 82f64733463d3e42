package com.valmetor.decoration.dec.domain.model

/**
 * 精选项目步骤h5
 */
data class CommonUrlBean (
    val miniProjectOffer: String?,
    val decorateStyle: String?,
    val setMeal: String?,
    val newHouse: String?,
    val oldHouse: String?
)

/*
 * Holds three nullable ConditionItemBean lists, where a null list stays distinct from an empty
 * one.
 */
package com.valmetor.decoration.dec.domain.model

data class HomeCaseConditionBean(
    val areaTypeList: List<ConditionItemBean>?,
    val houseTypeList: List<ConditionItemBean>?,
    val caseStyleList: List<ConditionItemBean>?,
)

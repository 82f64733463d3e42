/*
 * Groups a stage's stageTitle, its only non-null field, with optional case and consult lists and
 * the caseIds and consultIds strings kept beside them.
 */
package com.valmetor.decoration.dec.domain.model

data class StageContent(
    val stageTitle: String,
    val caseList: List<StageCase>?,
    val consultList: List<StageConsult>?,
    val caseIds: String?,
    val consultIds: String?
)

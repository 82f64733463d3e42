/*
 * Immutable record of a stage's titles, images and classification. Only styleType is non-null.
 * contentList nests StageContent entries, and each of those carries its own case and consult
 * lists.
 */
package com.valmetor.decoration.dec.domain.model

data class StageBean(
    val indexImg: String?,
    val introduction: String?,
    val styleType: Int,
    val title: String?,
    val pageTitle: String?,
    val auxiliaryTitle: String?,
    val classify: Int?,
    val classifyName: String?,
    val contentList: List<StageContent>?,
    val labelId: Int?
)

/*
 * Nullable record for one case that embeds a Publisher alongside a separate publisherId Int and a
 * String designerId. Data class equality compares all ten fields, including the nested Publisher.
 */
package com.valmetor.decoration.dec.domain.model

data class StageCase(
    val id: Int?,
    val title: String?,
    val indexImg: String?,
    val introduction: String?,
    val readCount: Int?,
    val publisherId: Int?,
    val type: Int?,
    val detailLink: String?,
    val publisher: Publisher?,
    val designerId: String?
)

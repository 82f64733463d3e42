/*
 * Has the same shape as StageCase without introduction or type. It holds an embedded Publisher
 * plus its own publisherId and designerId.
 */
package com.valmetor.decoration.dec.domain.model

data class StageConsult(
    val id: Int?,
    val title: String?,
    val designerId: String?,
    val indexImg: String?,
    val readCount: Int?,
    val publisherId: Int?,
    val publisher: Publisher?,
    val detailLink: String?
)

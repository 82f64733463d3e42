/*
 * Immutable article summary that nests Publisher, ArticleImageBean and MainLabel values; every
 * field is nullable except indexImg.
 */
package com.valmetor.decoration.dec.domain.model

data class AppConsult(
    val id: Int?,
    val title: String?,
    val indexImg: String,
    val readCount: Int?,
    val publisher: Publisher?,
    val imgList: List<ArticleImageBean>?,
    val auxiliaryLabelList: List<MainLabel>?,
    val mainLabel: MainLabel?
)

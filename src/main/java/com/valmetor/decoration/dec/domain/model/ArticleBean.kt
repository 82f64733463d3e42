/*
 * Pairs an optional list of Consult with an optional AppConsult; either may be null.
 */
package com.valmetor.decoration.dec.domain.model

data class ArticleBean(
    val consultList: List<Consult>?,
    val appConsult: AppConsult?
)

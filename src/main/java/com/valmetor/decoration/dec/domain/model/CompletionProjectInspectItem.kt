/*
 * Only orderNo is non-null; the category list and both names may be null.
 */
package com.valmetor.decoration.dec.domain.model

data class CompletionProjectInspectItem(
    val orderNo: String,
    val categoryList: List<Category>?,
    val projectName: String?,
    val userName: String?,
)

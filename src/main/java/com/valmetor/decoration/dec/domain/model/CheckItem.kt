/*
 * Holds one check item's category and item identifiers, grade, standard, tool, type, method and
 * image URLs, with every field nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class CheckItem (
    val checkCategoryNo: String?,
    val checkCategoryName: String?,
    val checkItemNo: String?,
    val checkItemName: String?,
    val grade: Int?,
    val acceptStandard: String?,
    val checkTool: String?,
    val checkType: Int?,
    val checkMethod: String?,
    val checkItemUrls: List<String>?
)

/*
 * Holds a category's number and name with its nullable check-item list.
 */
package com.valmetor.decoration.dec.domain.model

data class Category (
    val checkCategoryNo: String?,
    val checkCategoryName: String?,
    val itemList: List<CheckItem>?
)

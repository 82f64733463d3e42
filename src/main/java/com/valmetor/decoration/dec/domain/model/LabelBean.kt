/*
 * Holds one label; only its selection flag can change after creation.
 */
package com.valmetor.decoration.dec.domain.model

data class LabelBean(
    val id: Int,
    val name: String?,
    var isSelect: Boolean = false,
    val type: Int
)

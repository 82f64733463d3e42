/*
 * Immutable holder for a publisher's id, name and head image, all of them nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class Publisher(
    val id: Int?,
    val name: String?,
    val headImg: String?
)

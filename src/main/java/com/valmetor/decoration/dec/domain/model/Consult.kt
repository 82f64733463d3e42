/*
 * Every field is nullable, including the publisher id and its Publisher object.
 */
package com.valmetor.decoration.dec.domain.model

data class Consult(
    val id: Int?,
    val title: String?,
    val indexImg: String?,
    val readCount: Int?,
    val publisherId: Int?,
    val publisher: Publisher?
)

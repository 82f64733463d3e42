/*
 * Holds the same three nullable fields as Publisher, but keeps the id as a String rather than an
 * Int.
 */
package com.valmetor.decoration.dec.domain.model

data class PublisherBean(
    val id: String?,
    val name: String?,
    val headImg: String?
)

/*
 * Image entry with id, space number and name, url and description, all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class ArticleImageBean(
    val id: Int?,
    val spaceName: String?,
    val space: Int?,
    val url: String?,
    val description: String?
)

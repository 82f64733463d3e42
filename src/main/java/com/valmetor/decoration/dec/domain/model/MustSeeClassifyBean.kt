/*
 * Holds one classification with an id, a name and a display type, none of them nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class MustSeeClassifyBean(
    val id: Int,
    val name: String,
    val displayType: Int
)

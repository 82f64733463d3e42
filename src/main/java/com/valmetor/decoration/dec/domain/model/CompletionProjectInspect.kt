/*
 * Pairs an optional CompletionProjectInspectItem with a message string and an integer status.
 */
package com.valmetor.decoration.dec.domain.model

data class CompletionProjectInspect(
    val msg: String,
    val data: CompletionProjectInspectItem?,
    val status: Int
)

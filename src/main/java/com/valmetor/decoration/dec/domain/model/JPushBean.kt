/*
 * Carries a message payload: URL, type, designer id, share flags and share picture, all of them
 * nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class JPushBean(
    val designerId: String?,
    val share: Boolean?,
    val url: String?,
    val type: String?,
    val withDesigner: Boolean?,
    val sharePic: String?
)

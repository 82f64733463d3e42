/*
 * Holds the same two strings as a status/msg pair, but msg comes first and the class is
 * Serializable.
 */
package com.domain.model

import java.io.Serializable

data class NormalStatusResponse(
    val msg: String,
    val status: String
) : Serializable

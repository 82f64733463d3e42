/*
 * Pairs a non-null status string with a non-null msg string.
 */
package com.domain.model

data class NormalResponse(val status: String, val msg: String)

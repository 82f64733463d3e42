package com.domain.model

/**
 * A status ("200" is success) with one value.
 */
data class CommonResponse<T>(val status: String, val value: T?)

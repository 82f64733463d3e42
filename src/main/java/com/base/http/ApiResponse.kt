package com.base.http

/**
 * Response envelope of the older endpoints: modelData is the payload, description the message.
 */
class ApiResponse<T>(
    val businessCode: Int,
    val description: String?,
    val modelData: T?
)

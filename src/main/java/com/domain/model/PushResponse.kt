/*
 * Pairs a non-null device token string with an integer device type.
 */
package com.domain.model

data class PushResponse(val deviceToken: String, val deviceType: Int)

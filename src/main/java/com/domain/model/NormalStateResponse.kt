/*
 * Pairs non-null state and msg strings; the field is state, not status.
 */
package com.domain.model

data class NormalStateResponse(val state: String, val msg: String)

package com.domain.model

/**
 * The one-time value the SMS-code request has to be signed with.
 */
data class CodeValue(val value: String?)

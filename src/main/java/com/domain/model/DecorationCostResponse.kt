/*
 * Immutable holder for taxRate, newHoursePrice and oldHoursePrice, all kept as strings.
 */
package com.domain.model

data class DecorationCostResponse(
        val taxRate: String,
        val newHoursePrice: String,
        val oldHoursePrice: String
)

/*
 * Wraps one nullable userId, so readers must handle its absence.
 */
package com.domain.model

data class OrderRes(val userId: String?)

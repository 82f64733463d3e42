/*
 * A user profile record that supports Java serialization.
 */
package com.domain.model

import java.io.Serializable

/**
 * Only headImg is mutable and has a default (empty), so construction may omit it and later code
 * may replace it.
 */
data class UserData(
    val birthday: String?,
    val birthdayStr: String?,
    val clientId: String,
    val deviceType: Int,
    val displayName: String,
    val gender: Int,
    var headImg: String = "",
    val email: String?,
    val id: Long,
    val name: String,
    val note: String?,
    val platform: Int,
    val pushToken: String,
    val sourceNo: String?,
    val userId: Int
) : Serializable

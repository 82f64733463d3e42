/*
 * A plain profile record, used as the nullable profile in UserCenterResponse, that does not
 * implement Serializable.
 */
package com.domain.model

/**
 * Unlike UserData, sourceNo is non-null, userId is Long and headImg has no default.
 */
data class UserInfo(
    val id: Long,
    val userId: Long,
    val name: String,
    val gender: Int,
    val birthday: String?,
    val marryState: String?,
    val starSign: String?,
    val headImg: String,
    val platform: Int,     //按照平台来查找数音
    val sourceNo: String,       //默认为微门户传过来的面试端 显示所对应的数音
    val pushToken: String,
    val deviceType: Int,
    val clientId: String,
    val displayName: String
)

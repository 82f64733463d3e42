/*
 * Holds the user-center reply: BaseResponse plus status flags, menu data and profile.
 */
package com.domain.model

import com.base.http.BaseResponse

/**
 * Several flags are coded strings rather than booleans, and userInfo may be null, so callers must
 * check it.
 */
data class UserCenterResponse(
    val showSelectMaterialUrl: Int,
    val completionState: String,      //完成状态:（1：0%）（2：非0%）
    val postFix: String,
    val cardCheckStates: String,
    val orderCount: String,          //代付款的
    val workStates: String,          //是否数音证（1：有）（2：没有）
    val vState: String,               //是否v认证（1：是）（2：否）
    val authState: Int,               //认证登录（1：未认证）（2：已认证）
    val now: String,
    val authType: Int,
    val odersNo: String,
    val menuData: MenuData,
    val userInfo: UserInfo?
) : BaseResponse()

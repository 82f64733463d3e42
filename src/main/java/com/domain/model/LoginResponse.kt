/*
 * Login reply extending BaseResponse, with credentials and a nested user record.
 */
package com.domain.model

import com.base.http.BaseResponse

data class LoginResponse(
    var imPassword: String ?= null,
    val token: String,
    var userName: String ?= null,
    var isNewUser: Boolean = false,
    var houseCount: Int = 0,// 关联过的房子
    var imUserName: String ?= null,
    var result: LoginResult?= null
) : BaseResponse()

/*
 * Login reply extending BaseResponse; token and user record default to null.
 */
package com.domain.model

import com.base.http.BaseResponse

data class LoginJGResponse(
    var token: String ?= null,
    var result: LoginResult?= null
) : BaseResponse()

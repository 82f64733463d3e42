package com.base.http

/**
 * Response envelope of the app's own backend: code 1 is success, -111 asks for a new login,
 * other codes carry an error message (see IApiCallback). data is absent (null) on errors.
 */
class IResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
) {
    override fun toString(): String = "IResponse(code=$code, msg=$msg, data=$data)"
}

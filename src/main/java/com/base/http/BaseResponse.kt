package com.base.http

/**
 * Common fields of the old login and user responses: status "200" is success.
 */
open class BaseResponse(
    var status: String? = null,
    var msg: String? = null,
    var desc: String? = null
)

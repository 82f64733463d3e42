/*
 * BaseResponse subclass adding a mutable result plus the times and timesMsg strings.
 */
package com.domain.model

import com.base.http.BaseResponse

class CodeResponse(
        var result: String,
        val times: String,
        val timesMsg: String
) : BaseResponse()

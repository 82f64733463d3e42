/*
 * Extends BaseResponse with one non-null imgUrl string field.
 */
package com.domain.model

import com.base.http.BaseResponse

data class UploadImageResponse(
    val imgUrl: String
) : BaseResponse()

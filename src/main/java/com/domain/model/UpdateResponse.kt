/*
 * Wraps a nullable UpdateInfoBean, so callers must check for null before use.
 */
package com.domain.model

import com.valmetor.decoration.entity.UpdateInfoBean

data class UpdateResponse(val appVersionInfo: UpdateInfoBean?)

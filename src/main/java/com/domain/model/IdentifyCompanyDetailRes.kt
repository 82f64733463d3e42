/*
 * Serializable company details in which every field is nullable, so callers must handle absent
 * values.
 */
package com.domain.model

import java.io.Serializable

data class IdentifyCompanyDetailRes(
        val creditCode: String?,
        val legalPersonName: String?,
        val regStatus: String?,
        val resultString: String?,
        val vaildState: String?,
        val name: String?
): Serializable

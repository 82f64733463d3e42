/*
 * Serializable wrapper holding a single nullable CompanyResponse as its result.
 */
package com.domain.model

import com.valmetor.decoration.entity.CompanyResponse
import java.io.Serializable

data class IdentifyCompanySearchRes(
    val result: CompanyResponse?
): Serializable

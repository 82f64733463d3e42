/*
 * Carries a status string and a desc string; neither may be null.
 */
package com.domain.model

data class ModifyPassResponse(val status: String, val desc:String)

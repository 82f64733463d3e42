/*
 * Pairs one case's detail with a list of house cases, and either part may be null.
 */
package com.valmetor.decoration.dec.domain.model

data class HouseCaseDetailBean(
    val caseDetail:CaseDetailBean?,
    val caseList:List<HouseCaseBean>?
)

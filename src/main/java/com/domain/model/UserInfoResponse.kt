/*
 * Holds a user's identity-card and company-registration fields from the server, plus nested
 * UserData, as a BaseResponse subclass.
 */
package com.domain.model

import com.base.http.BaseResponse

class UserInfoResponse(
		val realName: String?,
		val cardAuthType: Int?,
		val cardNum: String?,
		val authState: String,
		var cardGender: Int = 0,
		val cardNation: String?,
		val cardCountry: String?,
		val companyName: String?,
		val regStatus: String?,
		val legalPersonName: String?,
		val creditCode: String?,
		val cardAdderss: String?,
		val userInfo: UserData
) : BaseResponse()

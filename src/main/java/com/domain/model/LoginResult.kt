/*
 * User record nested in both login replies; it is Serializable, and each field is a primitive or
 * String.
 */
package com.domain.model

import java.io.Serializable

data class LoginResult(
    var id: Int = 0,
    var mobile: String?= null,
    var email: String?= null,
    var password: String?= null,
    var createTime: Long = 0,
    var state: Int = 0,
    var areaCode: String?= null,
    var categoryTop: String?= null,
    var categorySelf: String?= null,
    var category: String?= null,
    var isNewUser: Boolean = false,
    var channel: String?= null
): Serializable

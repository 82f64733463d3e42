/*
 * Holds one label record; every field may be null except useType, which is required.
 */
package com.valmetor.decoration.dec.domain.model

data class MainLabel(
    val id: Int?,
    val name: String?,
    val useType: Int,
    val state: Int?,
    val listDisplay: Int?,
    val displayType: Int?,
    val type: Int?,
    val createTime: Long?,
    val updateTime: Long?,
    val createUser: String?,
    val updateUser: String?
)

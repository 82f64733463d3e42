package com.valmetor.decoration.dec.domain.model

/**
 *描述 : 必看实体类
 */
data class MustSeeBean(val funcationName: String?,val imgUrl: String?,val pageLink: String?)

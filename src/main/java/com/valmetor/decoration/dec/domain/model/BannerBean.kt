/*
 * Banner entry with url, toUrl, node and an Int-typed isShowTop, all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class BannerBean(val url: String?,val toUrl: String?, val isShowTop: Int?, val node: String?)

/*
 * Immutable advert holder: title, app type, two image URLs and link, all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class AdvBean(
    val title: String?,
    val appType: String?,
    val imgurlOne: String?,
    val imgurlTwo: String?,
    val linkUrl: String?
)

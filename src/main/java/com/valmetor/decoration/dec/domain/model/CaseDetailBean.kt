/*
 * Immutable case detail with title, intro, image, read count, style id and name, area kept as
 * String, apartment layout name, a PublisherBean and HouseCaseImageList entries; all nullable.
 */
package com.valmetor.decoration.dec.domain.model

data class CaseDetailBean(
    val id: Int?,
    val title: String?,
    val indexImg: String?,
    val introduction: String?,
    val readCount: Int?,
    val styleId: Int?,
    val styleName: String?,
    val area: String?,
    val apartmentLayoutName: String?,
    val publisher: PublisherBean?,
    val imgList: List<HouseCaseImageList>?
)

package com.valmetor.decoration.dec.domain.model

//全域展示数据
data class GlobalInformationData(
    val content_type: String?,
    val content_id: String?,
    val content_title: String?,
    val content_tag: String?,
    val publish_time: String?,
    val read_num: String?,
    val source_page: String?,
    var share: Boolean?,//是否可以分享
    var shareTitle: String?,
    var shareSubTitle: String?,
    var sharePic: String?,
    var linkUrl : String?
)

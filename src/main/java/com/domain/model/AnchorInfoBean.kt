package com.domain.model

import com.valmetor.decoration.dec.domain.model.HouseCaseBean

/**
 * A video creator: name, picture, introduction and the creator's videos.
 */
class AnchorInfoBean(
    val creatorName: String?,
    val creatorHeadImg: String?,
    val description: String?,
    val creatorData: List<HouseCaseBean>
)

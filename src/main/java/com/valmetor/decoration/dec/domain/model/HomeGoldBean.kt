/*
 * Groups four nullable lists, each with its own element type, and each may be null on its own.
 */
package com.valmetor.decoration.dec.domain.model

data class HomeGoldBean(
    val ciPianList: List<CiPanBean>?,
    val jinGangList: List<JinGangBean>?,
    val tanChuangList: List<DialogBean>?,
    val biKanList: List<MustSeeBean>?,
)

/*
 * Carries one picture record with its designer, area and style details; being a data class, its
 * equality, hashCode and copy are built from all listed fields.
 */
package com.valmetor.decoration.dec.domain.model

import java.io.Serializable

/**
 * Only source and space are non-null, so any other field may be absent; Serializable works only if
 * each held value, including the styleList instance, is serializable too.
 */
data class EffectPictureBean(
    val id: Int?,
    val source: Int,
    val area: String?,
    val space: Int,
    val url: String?,
    val styleId: Int?,
    val description: String?,
    val sourceId: Int?,
    val sourceTitle: String?,
    val imgWidth: Int?,
    val imgHeight: Int?,
    val detailLink: String?,
    val designerId: String?,
    val designerImgUrl: String?,
    val designerName: String?,
    val designerDetailLink: String?,

    val areaCode: String?,
    val areaCodeName: String?,

    val styleList: List<String>?,
    val designPeriod: Int?
) : Serializable

/*
 * Pairs a non-null Int index with a non-null list of strings in imgUrls.
 */
package com.valmetor.decoration.dec.domain.model

data class CasePictureRes(val index: Int, val imgUrls: List<String>)

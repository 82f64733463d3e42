package com.ixlevia.domain.model

import java.io.Serializable

/**
 * One picture of a material.
 */
data class Img(val id: Int, val imgUrl: String) : Serializable

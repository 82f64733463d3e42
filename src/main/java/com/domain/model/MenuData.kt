/*
 * Holds fifteen non-null String values, one for each menu entry name, and all fifteen must be
 * supplied at construction.
 */
package com.domain.model

import java.io.Serializable

/**
 * Implements Serializable, so every added field must also be serializable, as String already is.
 */
data class MenuData(
    val changePwd: String,
    val myMaterial: String,
    val myOrder: String,
    val myFCode: String,
    val myMsg: String,
    val myDrawing: String,
    val myQuestinAndAnswer: String,
    val myCollection: String,
    val afterSaleService: String,
    val decorationLog: String,
    val myReservationCode: String,
    val myNote: String,
    val myHouse: String,
    val commonProblem: String,
    val selectMaterialUrl: String
) : Serializable

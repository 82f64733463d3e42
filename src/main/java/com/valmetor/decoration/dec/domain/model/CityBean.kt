/*
 * Serializable city record with its codes and optional coordinates, usable as picker data.
 */
package com.valmetor.decoration.dec.domain.model

import java.io.Serializable

data class CityBean (
        val name:String,
        val code:String,
        val postFix:String,
        val zoneCode:String,
        val lon: Double?,
        val lat: Double?
):IPickerViewData,Serializable
{
    // Pickers display only the city name.
    override val pickerViewText: String get() = name

}

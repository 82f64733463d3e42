/*
 * Items shown in a picker must each supply a non-null text to display.
 */
package com.valmetor.decoration.dec.domain.model

//选择器
interface IPickerViewData {
     val pickerViewText:String
}

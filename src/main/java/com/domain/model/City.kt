/*
 * Area entry for the picker; the picker shows only the name, while code, postFix and zoneCode
 * travel with the selection.
 */
package com.domain.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

data class City(
        val name: String,
        val code: String,
        val postFix: String,
        val zoneCode: String
): IPickerViewData, Serializable {
    override fun getPickerViewText(): String {
        return this.name
    }
}

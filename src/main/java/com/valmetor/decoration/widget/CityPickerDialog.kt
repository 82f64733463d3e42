package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ArrayAdapter
import android.widget.ListView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.CityBean

/**
 * A list of the cities; a tap hands the city to onPick and closes the list.
 */
class CityPickerDialog(activity: Activity, cities: List<CityBean>, onPick: (CityBean) -> Unit) :
    Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_city_picker)
        val list = findViewById<ListView>(R.id.lv_city)!!
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, cities.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            onPick(cities[position])
            dismiss()
        }
    }
}

package com.valmetor.decoration.dec.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * The price/design request form: city (picked through pickCity) and phone, prefilled with the
 * logged-in user's number. Type 0 asks for a design plan, other types for a visit. submit gets the
 * phone number.
 */
class PriceDialog(
    activity: Activity,
    type: Int,
    mobile: String?,
    pickCity: () -> Unit,
    close: () -> Unit,
    submit: (String?) -> Unit
) : Dialog(activity, R.style.loading_dialog) {
    private var cityCode = "-1"

    init {
        setContentView(R.layout.dialog_order)
        for (id in intArrayOf(R.id.et_area, R.id.et_nickname, R.id.tv_status, R.id.tv_designer)) {
            findViewById<View>(id)!!.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_order_title)!!.setText(if (type == 0) R.string.order_design_title else R.string.order_visit_title)
        findViewById<EditText>(R.id.et_phone)!!.setText(mobile ?: "")
        findViewById<View>(R.id.tv_city)!!.setOnClickListener { pickCity() }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { close() }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener {
            submit(findViewById<EditText>(R.id.et_phone)!!.text?.toString()?.trim())
        }
    }

    fun getCityCode(): String = cityCode

    fun setCityCode(code: String) {
        cityCode = code
    }

    fun setCityName(name: String) {
        findViewById<TextView>(R.id.tv_city)!!.text = name
    }
}

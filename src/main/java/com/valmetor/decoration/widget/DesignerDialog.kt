/*
 * Reuses the order form layout, hides the nickname, status and designer views, and fills the phone
 * field from mobile. A tap on the city view runs pickCity. setCityName and setCityCode store the
 * picked city on the dialog. getArea and getCityCode read the form's values back out.
 */
package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * The site-detail request form: city (picked through pickCity), house area and phone, prefilled
 * with the logged-in user's number. submit gets the phone number.
 */
class DesignerDialog(
    activity: Activity,
    mobile: String?,
    pickCity: () -> Unit,
    close: () -> Unit,
    submit: (String?) -> Unit
) : Dialog(activity, R.style.loading_dialog) {
    /**
     * Stays "-1" until setCityCode is called.
     */
    private var cityCode = "-1"

    init {
        setContentView(R.layout.dialog_order)
        for (id in intArrayOf(R.id.et_nickname, R.id.tv_status, R.id.tv_designer)) {
            findViewById<View>(id)!!.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_order_title)!!.setText(R.string.order_site_title)
        findViewById<EditText>(R.id.et_phone)!!.setText(mobile ?: "")
        findViewById<View>(R.id.tv_city)!!.setOnClickListener { pickCity() }
        // Neither close nor submit dismisses the dialog by itself.
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { close() }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener {
            // Passes the trimmed phone text; the area is read separately through getArea.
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

    fun getArea(): String = findViewById<EditText>(R.id.et_area)!!.text?.toString()?.trim() ?: ""
}

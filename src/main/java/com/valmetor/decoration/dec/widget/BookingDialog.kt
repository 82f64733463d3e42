package com.valmetor.decoration.dec.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * The booking form: city (picked through pickCity), house area, nickname and phone. A status line
 * steps through a short animation while the dialog shows.
 */
class BookingDialog(activity: Activity, submit: () -> Unit, close: () -> Unit, pickCity: () -> Unit) :
    Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_order)
        findViewById<View>(R.id.tv_designer)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_order_title)!!.setText(R.string.order_booking_title)
        findViewById<View>(R.id.tv_city)!!.setOnClickListener { pickCity() }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener { submit() }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { close() }
    }

    /** Step 0..5 of the status line. */
    fun setStatus(step: Int) {
        findViewById<TextView>(R.id.tv_status)!!.text = context.getString(R.string.order_status) + ".".repeat(step)
    }

    fun setCityName(name: String) {
        findViewById<TextView>(R.id.tv_city)!!.text = name
    }

    fun getArea(): String? = findViewById<EditText>(R.id.et_area)!!.text?.toString()?.trim()

    fun getNickname(): String? = findViewById<EditText>(R.id.et_nickname)!!.text?.toString()?.trim()

    fun getPhone(): String? = findViewById<EditText>(R.id.et_phone)!!.text?.toString()?.trim()
}

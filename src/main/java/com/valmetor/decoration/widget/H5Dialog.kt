package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * Books a named designer from a web page: the designer's name and the phone, prefilled with the
 * logged-in user's number. submit gets the phone number.
 */
class H5Dialog(
    activity: Activity,
    designerName: String,
    designerHeader: String,
    mobile: String?,
    close: () -> Unit,
    submit: (String?) -> Unit
) : Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_order)
        for (id in intArrayOf(R.id.tv_city, R.id.et_area, R.id.et_nickname, R.id.tv_status)) {
            findViewById<View>(id)!!.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_order_title)!!.setText(R.string.order_designer_title)
        findViewById<TextView>(R.id.tv_designer)!!.text = designerName
        findViewById<EditText>(R.id.et_phone)!!.setText(mobile ?: "")
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            close()
            dismiss()
        }
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener {
            submit(findViewById<EditText>(R.id.et_phone)!!.text?.toString()?.trim())
        }
    }
}

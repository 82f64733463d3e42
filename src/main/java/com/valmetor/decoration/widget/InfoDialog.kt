package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * A dialog with a title, a text and one button that runs confirm.
 */
class InfoDialog(activity: Activity, title: String, content: String, confirm: () -> Unit) :
    Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_info)
        findViewById<TextView>(R.id.tv_info_title)!!.text = title
        findViewById<TextView>(R.id.tv_info_content)!!.text = content
        findViewById<TextView>(R.id.tv_info_confirm)!!.setOnClickListener { confirm() }
    }
}

package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * The privacy consent dialog of the first start: the user service agreement link, decline and
 * accept. It can't be cancelled with the back key.
 */
class PrivacyDialog(
    activity: Activity,
    openService: () -> Unit,
    decline: () -> Unit,
    accept: () -> Unit
) : Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_privacy)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_privacy_service)!!.setOnClickListener { openService() }
        findViewById<TextView>(R.id.tv_privacy_decline)!!.setOnClickListener { decline() }
        findViewById<TextView>(R.id.tv_privacy_accept)!!.setOnClickListener { accept() }
    }
}

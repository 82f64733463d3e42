/*
 * Builds a sheet pinned to the bottom of the window with four text buttons, each of which calls
 * the matching action passed to the constructor.
 */
package com.valmetor.decoration.dec.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * The share sheet: WeChat chat, WeChat moments, copy link and cancel, each running its action.
 */
class ShareDialog(
    activity: Activity,
    wechat: () -> Unit,
    moments: () -> Unit,
    copy: () -> Unit,
    cancel: () -> Unit
) : Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_share_sheet)
        window?.setGravity(Gravity.BOTTOM)
        // None of the clicks dismisses the sheet, so closing it is left to the actions; `!!`
        // throws if the layout lacks one of these ids.
        findViewById<TextView>(R.id.tv_share_wechat)!!.setOnClickListener { wechat() }
        findViewById<TextView>(R.id.tv_share_moments)!!.setOnClickListener { moments() }
        findViewById<TextView>(R.id.tv_share_copy)!!.setOnClickListener { copy() }
        findViewById<TextView>(R.id.tv_share_cancel)!!.setOnClickListener { cancel() }
    }
}

package com.valmetor.decoration.dec.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean

/**
 * Shows the user's interest labels among all labels, with a button into the label screen.
 */
class LabelDialog(activity: Activity, onEnter: () -> Unit) : Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_label)
        findViewById<TextView>(R.id.tv_label_enter)!!.setOnClickListener { onEnter() }
        findViewById<TextView>(R.id.iv_close)!!.setOnClickListener { dismiss() }
    }

    /**
     * The user's picked labels (ids in selectedLable, comma separated) are listed first; all
     * labels follow.
     */
    fun setData(userLabel: UserLabelBean?, labels: List<LabelBean>) {
        val picked = userLabel?.selectedLable?.split(",")?.map { it.trim() } ?: emptyList()
        val mine = labels.filter { it.id.toString() in picked }.mapNotNull { it.name }
        findViewById<TextView>(R.id.tv_label_mine)!!.text =
            if (mine.isEmpty()) context.getString(R.string.label_none) else mine.joinToString("、")
        findViewById<TextView>(R.id.tv_label_all)!!.text = labels.mapNotNull { it.name }.joinToString("、")
    }
}

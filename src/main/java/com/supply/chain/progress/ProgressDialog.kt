/*
 * Wraps a Dialog that has the loading style and layout in a chained builder. create makes it, and
 * each setter changes the dialog at once and returns the same object. show, isShowing and dismiss
 * pass straight through to the dialog.
 */
package com.supply.chain.progress

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.base.R

/**
 * A centred progress window with a message over a dimmed screen.
 */
class ProgressDialog private constructor(activity: Activity) {

    enum class Style { SPIN_INDETERMINATE }

    private val dialog = Dialog(activity, R.style.loading_dialog).apply {
        setContentView(R.layout.progress_loading_dialog)
    }

    /**
     * Returns this unchanged, since the only style is the indeterminate spinner.
     */
    fun style(style: Style): ProgressDialog = this

    fun message(message: String): ProgressDialog {
        // The safe call leaves the dialog unchanged if the layout has no such text view.
        dialog.findViewById<TextView>(R.id.progress_loading_dialog_txt)?.text = message
        return this
    }

    fun cancelable(cancelable: Boolean): ProgressDialog {
        dialog.setCancelable(cancelable)
        return this
    }

    /** How many progress turns the spinner shows; the indeterminate spinner ignores it. */
    fun progress(turns: Int): ProgressDialog = this

    fun dimAmount(amount: Float): ProgressDialog {
        dialog.window?.setDimAmount(amount)
        return this
    }

    fun show() = dialog.show()

    fun isShowing(): Boolean = dialog.isShowing

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun create(activity: Activity): ProgressDialog = ProgressDialog(activity)
    }
}

package com.valmetor.decoration.dialog

import android.app.Activity
import com.valmetor.decoration.widget.PrivacyDialog

/**
 * Creates and shows the app's dialogs.
 */
object DialogFactory {
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, openService: () -> Unit, decline: () -> Unit, accept: () -> Unit): PrivacyDialog {
        val dialog = PrivacyDialog(activity, openService, decline, accept)
        dialog.show()
        return dialog
    }
}

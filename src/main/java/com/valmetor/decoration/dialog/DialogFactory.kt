package com.valmetor.decoration.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.valmetor.decoration.R
import com.valmetor.decoration.widget.AvatarDialog
import com.valmetor.decoration.widget.DownloadProgressDialog
import com.valmetor.decoration.widget.InfoDialog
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

    /** Shows a dialog with title and content; its button runs confirm. */
    @JvmStatic
    fun showInfoDialog(activity: Activity, title: String, content: String, confirm: () -> Unit): InfoDialog {
        val dialog = InfoDialog(activity, title, content, confirm)
        dialog.show()
        return dialog
    }

    /** Shows the avatar source choice: camera, album or cancel. */
    @JvmStatic
    fun createAvatarDialog(activity: Activity, title: String?, clickCamera: () -> Unit, clickAlbum: () -> Unit): AvatarDialog {
        val dialog = AvatarDialog(activity, title, clickCamera, clickAlbum)
        dialog.show()
        return dialog
    }

    /** A waiting dialog showing message (or "加载中..."), not yet shown. */
    @JvmStatic
    fun createLoadingDialog(activity: Activity, message: String?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.progress_loading_dialog, null)
        if (!message.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.progress_loading_dialog_txt)!!.text = message
        }
        val dialog = Dialog(activity, R.style.loading_dialog)
        dialog.setContentView(view)
        return dialog
    }

    /** Shows the download progress of an update. */
    @JvmStatic
    fun createDownloadDialog(activity: Activity): DownloadProgressDialog {
        val dialog = DownloadProgressDialog(activity)
        dialog.show()
        return dialog
    }
}

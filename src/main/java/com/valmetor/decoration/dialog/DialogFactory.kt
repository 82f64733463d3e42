/*
 * Builds each dialog from the caller's activity and callbacks and passes the callbacks straight to
 * the dialog's constructor. Every factory method except createLoadingDialog shows the dialog
 * before returning it, so the caller only keeps the result to dismiss it later. Results reach the
 * caller only through the callbacks; no method reads anything back from a dialog.
 */
package com.valmetor.decoration.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.CityBean
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.dec.widget.BookingDialog
import com.valmetor.decoration.dec.widget.LabelDialog
import com.valmetor.decoration.dec.widget.PriceDialog
import com.valmetor.decoration.dec.widget.ShareDialog
import com.valmetor.decoration.widget.CityPickerDialog
import com.valmetor.decoration.widget.DesignerDialog
import com.valmetor.decoration.widget.H5Dialog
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
        // The three actions go to PrivacyDialog unchanged and in this order, so swapping arguments
        // swaps which button runs what.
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
        // Inflated with a null parent because the view becomes the dialog's whole content, so the
        // layout root's own layout params are not applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.progress_loading_dialog, null)
        // A null or empty message leaves the layout's own text in place.
        if (!message.isNullOrEmpty()) {
            // `!!` throws if the layout lacks this id.
            view.findViewById<TextView>(R.id.progress_loading_dialog_txt)!!.text = message
        }
        // Uses the same style as ShareDialog.
        val dialog = Dialog(activity, R.style.loading_dialog)
        dialog.setContentView(view)
        // Returned without show(): the caller decides when it appears and must dismiss it itself.
        return dialog
    }

    /** Shows the download progress of an update. */
    @JvmStatic
    fun createDownloadDialog(activity: Activity): DownloadProgressDialog {
        val dialog = DownloadProgressDialog(activity)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun createLabelDialog(activity: Activity, userLabel: UserLabelBean?, labels: List<LabelBean>, fromType: String, onEnter: () -> Unit): LabelDialog {
        // setData runs before show(), so the dialog has the user's labels and the full list when
        // it first appears; userLabel may be null.
        val dialog = LabelDialog(activity, onEnter)
        dialog.setData(userLabel, labels)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showBooking(activity: Activity, submit: () -> Unit, close: () -> Unit, pickCity: () -> Unit): BookingDialog {
        val dialog = BookingDialog(activity, submit, close, pickCity)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showPriceDialog(activity: Activity, type: Int, mobile: String?, pickCity: () -> Unit, close: () -> Unit, submit: (String?) -> Unit): PriceDialog {
        // type and mobile reach PriceDialog unchanged; mobile may be null, and submit receives a
        // nullable String from the dialog.
        val dialog = PriceDialog(activity, type, mobile, pickCity, close, submit)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showSiteDetail(activity: Activity, mobile: String?, pickCity: () -> Unit, close: () -> Unit, submit: (String?) -> Unit): DesignerDialog {
        val dialog = DesignerDialog(activity, mobile, pickCity, close, submit)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showH5Designer(activity: Activity, designerName: String, designerHeader: String, mobile: String?, close: () -> Unit, submit: (String?) -> Unit): H5Dialog {
        // The designer's name and header are passed as given; close and submit are the only ways
        // results come back.
        val dialog = H5Dialog(activity, designerName, designerHeader, mobile, close, submit)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showCityPicker(activity: Activity, cities: List<CityBean>, onPick: (CityBean) -> Unit): CityPickerDialog {
        // The list is handed over as given; onPick receives the CityBean the user chose.
        val dialog = CityPickerDialog(activity, cities, onPick)
        dialog.show()
        return dialog
    }

    /** Shows the share sheet: WeChat chat, moments, copy link, cancel. */
    @JvmStatic
    fun createShareDialog(activity: Activity, wechat: () -> Unit, moments: () -> Unit, copy: () -> Unit, cancel: () -> Unit): ShareDialog {
        // ShareDialog wires the four actions to its buttons and pins itself to the bottom; this
        // method only adds show().
        val dialog = ShareDialog(activity, wechat, moments, copy, cancel)
        dialog.show()
        return dialog
    }
}

/*
 * Shows the app's privacy settings page: a title bar with a back button, an open or closed label
 * for each runtime permission group, and a device-information paragraph whose trailing part is
 * highlighted and opens an explanatory dialog when tapped. Layout setup runs once through
 * initView. refreshPermissionStatus runs on every onResume, so the labels follow changes the user
 * made in system settings. openSetting takes a View, has the shape of a layout click handler, and
 * opens the app's system details screen. The single dialog field is shared between the click
 * listener, which replaces it on each tap, and onDestroy, which dismisses it.
 */
package com.valmetor.decoration.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.utils.StatusBarHelper
import com.valmetor.decoration.R
import com.valmetor.decoration.base.KActivity
import com.valmetor.decoration.dialog.DialogFactory
import com.valmetor.decoration.util.PermissionHelper
import com.valmetor.decoration.widget.InfoDialog

@Route(path = "/privacy/privacyPage")
class PrivacyActivity : KActivity() {
    private lateinit var titleView: AppCompatTextView
    private lateinit var backView: AppCompatImageView
    /**
     * Holds the most recently shown device-info dialog so both its close lambda and onDestroy can
     * dismiss it; it stays null until the first tap.
     */
    private var dialog: InfoDialog? = null
    override fun initView() {
        // The layout is inflated before initViews, because findViewById can only find views in the
        // content view already set.
        setContentView(R.layout.activity_privacy)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setLightStatusBar(this, true)
        initViews()
    }

    override fun initData() {

    }

    private fun initViews() {
        backView = findViewById(R.id.iv_back)
        // The title id is taken from the com.ixlevia R class, while every other id here comes from
        // this app's R.
        titleView = findViewById(com.ixlevia.R.id.tv_title)
        backView.setOnClickListener { finish() }
        titleView.text = getString(R.string.setting_privacy)
        initDeviceDesc()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume rather than once, so coming back from the screen opened by
        // openSetting updates the labels.
        refreshPermissionStatus()
    }

    private fun refreshPermissionStatus() {
        // Each label shows privacy_status_close when the permission is denied and
        // privacy_status_open otherwise; for example a denied CAMERA sets tv_camera_status to the
        // close string.
        if (PermissionHelper.isDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            findViewById<AppCompatTextView>(R.id.tv_location_status).text = getString(R.string.privacy_status_close)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_location_status).text = getString(R.string.privacy_status_open)
        }
        if (PermissionHelper.isDenied(Manifest.permission.CAMERA)) {
            findViewById<AppCompatTextView>(R.id.tv_camera_status).text = getString(R.string.privacy_status_close)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_camera_status).text = getString(R.string.privacy_status_open)
        }
        if (PermissionHelper.isDenied(Manifest.permission.RECORD_AUDIO)) {
            findViewById<AppCompatTextView>(R.id.tv_video_status).text = getString(R.string.privacy_status_close)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_video_status).text = getString(R.string.privacy_status_open)
        }
        // Album and storage share one check: if either the read or the write storage permission is
        // denied, both labels read closed, and only when both are granted do both read open.
        if (PermissionHelper.isAnyDenied(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            findViewById<AppCompatTextView>(R.id.tv_album_status).text = getString(R.string.privacy_status_close)
            findViewById<AppCompatTextView>(R.id.tv_sd_status).text = getString(R.string.privacy_status_close)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_album_status).text = getString(R.string.privacy_status_open)
            findViewById<AppCompatTextView>(R.id.tv_sd_status).text = getString(R.string.privacy_status_open)
        }
        // Phone-state permission drives two labels, telephone and device, which each branch sets
        // to the same value.
        if (PermissionHelper.isDenied(Manifest.permission.READ_PHONE_STATE)) {
            findViewById<AppCompatTextView>(R.id.tv_telephone_status).text = getString(R.string.privacy_status_close)
            findViewById<AppCompatTextView>(R.id.tv_device_status).text = getString(R.string.privacy_status_close)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_device_status).text = getString(R.string.privacy_status_open)
            findViewById<AppCompatTextView>(R.id.tv_telephone_status).text = getString(R.string.privacy_status_open)
        }
    }

    private fun initDeviceDesc() {
        val txt = getString(R.string.privacy_device_desc)
        // The span colours only part of the text, but the listener is on the whole view, so a tap
        // anywhere in the paragraph opens the dialog.
        findViewById<AppCompatTextView>(R.id.tv_device_desc).text = highlightDeviceLink(txt)
        findViewById<AppCompatTextView>(R.id.tv_device_desc).setOnClickListener(DeviceInfoClickListener())
    }

    // 将《关于设备信息》起至末尾的文字设为高亮色
    private fun highlightDeviceLink(txt: String): SpannableString {
        val ss = SpannableString(getString(R.string.privacy_device_desc))
        val highlightSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.ed6e00))
        // 从《关于设备信息》的位置开始高亮到末尾
        val start = txt.indexOf("《关于设备信息》")
        val end = txt.length
        ss.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    private inner class DeviceInfoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Each tap shows a new dialog and overwrites the field; the trailing lambda dismisses
            // whatever dialog the field references at the moment it runs, if it is still showing.
            dialog = DialogFactory.showInfoDialog(
                this@PrivacyActivity,
                getString(R.string.privacy_device_title),
                getString(R.string.privacy_content_device)
            ) {
                if (dialog != null) {
                    if (dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
            }
        }
    }

    fun openSetting(view: View) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI built from packageName makes the settings action open this app's own
        // details page, where its permissions can be toggled.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun getPageName(): String {
        return "隐私设置"
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the window
        // of an activity being destroyed.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
        super.onDestroy()
    }
}

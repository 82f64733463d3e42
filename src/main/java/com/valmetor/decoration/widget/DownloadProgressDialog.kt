/*
 * Shows a progress bar and a whole-number percent for a download whose size is set with
 * setMaxProgress.
 */
package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * Shows how far the update download has come.
 */
class DownloadProgressDialog(activity: Activity) : Dialog(activity, R.style.loading_dialog) {
    private val progressBar: ProgressBar
    private val percentText: TextView

    init {
        setContentView(R.layout.dialog_download_progress)
        progressBar = findViewById(R.id.pb_download_dialog)!!
        percentText = findViewById(R.id.tv_download_percent)!!
    }

    fun setMaxProgress(max: Int) {
        progressBar.max = max
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
        // Computes an integer percent from the raw value: 512 of 2048 gives 51200 / 2048 = 25%.
        // max must not be 0, and progress * 100 must fit in an Int.
        percentText.text = "${progress * 100 / progressBar.max}%"
    }
}

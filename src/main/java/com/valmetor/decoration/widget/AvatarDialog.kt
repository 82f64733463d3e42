/*
 * A full-width dialog anchored at the bottom, with camera, album and cancel buttons wired to the
 * given callbacks.
 */
package com.valmetor.decoration.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.valmetor.decoration.R

/**
 * A bottom sheet to take the avatar with the camera or pick it from the album.
 */
class AvatarDialog(activity: Activity, title: String?, clickCamera: () -> Unit, clickAlbum: () -> Unit) :
    Dialog(activity, R.style.loading_dialog) {
    init {
        setContentView(R.layout.dialog_avatar)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null or empty title leaves the layout's own title text in place.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_avatar_title)!!.text = title
        }
        // Camera and album taps don't dismiss the dialog; only cancel does, so callers close it
        // themselves after acting.
        findViewById<TextView>(R.id.tv_avatar_camera)!!.setOnClickListener { clickCamera() }
        findViewById<TextView>(R.id.tv_avatar_album)!!.setOnClickListener { clickAlbum() }
        findViewById<TextView>(R.id.tv_avatar_cancel)!!.setOnClickListener { dismiss() }
    }
}

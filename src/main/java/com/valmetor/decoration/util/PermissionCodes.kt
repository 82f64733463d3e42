package com.valmetor.decoration.util

import android.Manifest

/**
 * The permissions the avatar picker needs and the request codes it asks for them with.
 */
object PermissionCodes {
    /** Camera and storage, for taking a photo. */
    @JvmStatic
    fun basePermissions(): Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** Storage, for picking from the album. */
    @JvmStatic
    fun albumPermissions(): Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmStatic
    fun cameraRequestCode(): Int = 2001

    @JvmStatic
    fun albumRequestCode(): Int = 2002
}

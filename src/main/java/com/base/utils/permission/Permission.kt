/*
 * Named groups of Android permission names for runtime requests.
 */
package com.base.utils.permission

import android.Manifest

object Permission {

    /**
     * Each group is an array that can be spread into PermissionHelper.permissions.
     */
    object Group {
        @JvmField
        val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        @JvmField
        val CAMERA_AND_STORAGE = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

package com.base.utils.permission

import android.Manifest

object Permission {

    object Group {
        @JvmField
        val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}

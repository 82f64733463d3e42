package com.valmetor.decoration.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.base.utils.AppContextHolder

/**
 * Runtime permission checks against the application context.
 */
object PermissionHelper {
    @JvmStatic
    fun isDenied(permission: String): Boolean =
        ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) != PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isAnyDenied(permissions: Array<String>): Boolean = permissions.any { isDenied(it) }

    /** Runs baseAction when every permission is granted, requestPermission otherwise. */
    @JvmStatic
    fun checkPermissions(baseAction: () -> Unit, permissions: Array<String>, requestPermission: () -> Unit) {
        if (isAnyDenied(permissions)) requestPermission() else baseAction()
    }
}

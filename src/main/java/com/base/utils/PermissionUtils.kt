package com.base.utils

import androidx.fragment.app.Fragment
import com.base.utils.permission.PermissionCallback
import com.base.utils.permission.PermissionHelper
import com.base.utils.permission.PermissionResult

object PermissionUtils {

    /**
     * True when every one of [permissions] is granted.
     */
    @JvmStatic
    fun hasPermissions(permissions: Array<String>): Boolean =
        PermissionHelper.isGranted(AppContextHolder.getContext(), *permissions)

    /**
     * Runs [granted] when every one of [permissions] is already granted, else [denied]; asks nothing.
     */
    @JvmStatic
    fun have(fragment: Fragment, permissions: Array<String>, granted: () -> Unit, denied: () -> Unit) {
        if (PermissionHelper.isGranted(fragment.requireContext(), *permissions)) granted() else denied()
    }

    /**
     * Asks the user for [permissions]; runs [granted] when all are given, else [denied].
     */
    @JvmStatic
    fun requestPermission(fragment: Fragment, permissions: Array<String>, granted: () -> Unit, denied: () -> Unit) {
        PermissionHelper.with(fragment.requireActivity()).permissions(*permissions).request(object : PermissionCallback {
            override fun onResult(map: Map<String, PermissionResult>) {
                if (permissions.all { map[it] == PermissionResult.GRANT }) granted() else denied()
            }
        })
    }
}

package com.base.utils.permission

interface PermissionCallback {

    /**
     * The result of each requested permission.
     */
    fun onResult(map: Map<String, PermissionResult>)
}

/*
 * Answers through ConnectivityManager's active network whether the device is connected and whether
 * that is Wi-Fi or another network. It also warns the user with a toast when offline.
 */
package com.base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    private const val NETWORK_NONE = 0
    private const val NETWORK_WIFI = 1
    private const val NETWORK_MOBILE = 2

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * [NETWORK_NONE], [NETWORK_WIFI] or [NETWORK_MOBILE] (any other connected network).
     */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return when {
            // A disconnected Wi-Fi network gives NETWORK_NONE, because connection is checked
            // before type.
            info == null || !info.isConnected -> NETWORK_NONE
            info.type == ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
            else -> NETWORK_MOBILE
        }
    }

    /**
     * Tells the user when the network is down.
     */
    @JvmStatic
    fun checkNetState(context: Context?) {
        // A null context falls back to the application context, so AppContextHolder.init must have
        // run.
        val ctx = context ?: AppContextHolder.getContext()
        if (!isNetworkConnected(ctx)) {
            ToastUtils2.show(ctx, "网络连接不可用，请检查网络设置")
        }
    }
}

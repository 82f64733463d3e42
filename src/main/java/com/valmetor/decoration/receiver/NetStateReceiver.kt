/*
 * Forwards every received broadcast to NetworkUtils.checkNetState with the context, ignoring the
 * intent's contents.
 */
package com.valmetor.decoration.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.base.utils.NetworkUtils

class NetStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        NetworkUtils.checkNetState(context)
    }
}

/*
 * Reads the action of each received broadcast and filters it down to the battery-changed action.
 */
package com.valmetor.decoration.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 电量状态接收
 */
class BatteryStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, actionIntent: Intent?) {
        val action: String? = actionIntent?.action
        // Null, empty and the literal text "null" are all rejected here.
        if (!action.isNullOrEmpty() && action != "null") {
            if (action == Intent.ACTION_BATTERY_CHANGED) {
            }
        }
    }
}

/*
 * Sends analytics events and profile properties to the SensorsData singleton, turning each
 * property map into a JSONObject first.
 */
package com.valmetor.decoration.util

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Analytics events and user profile properties (SensorsData).
 */
object EventTracker {
    @JvmStatic
    fun track(properties: Map<String, Any?>, event: String) {
        // The event name is the second parameter here but the first in the SDK call.
        SensorsDataAPI.sharedInstance().track(event, JSONObject(properties))
    }

    @JvmStatic
    fun setProfile(properties: Map<String, Any?>) {
        SensorsDataAPI.sharedInstance().profileSet(JSONObject(properties))
    }
}

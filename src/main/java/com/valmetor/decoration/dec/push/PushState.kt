package com.valmetor.decoration.dec.push

import android.app.Activity
import android.content.pm.ApplicationInfo
import com.base.utils.ActivityStackManager
import com.base.utils.AppContextHolder

/**
 * What the push receiver needs to know about the running app.
 */
object PushState {
    /** True in a debuggable build. */
    val debugMode: Boolean
        get() = AppContextHolder.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** A screen of the running app, or null when none is open (JPush then starts the app first). */
    val sessionInstance: Activity?
        get() = ActivityStackManager.currentActivity()
}

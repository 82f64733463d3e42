package com.valmetor.decoration.dec.helper

import com.valmetor.decoration.util.EventTracker

/**
 * Analytics of the login entries: which request (entry) ended in a login.
 */
object LoginStatisticsHelper {
    @JvmStatic
    fun onLoginSuccess(requestCode: Int) {
        EventTracker.track(mapOf("request_code" to requestCode), "loginEntrySuccess")
    }

    @JvmStatic
    fun onLoginSkipped(requestCode: Int) {
        EventTracker.track(mapOf("request_code" to requestCode), "loginEntrySkip")
    }

    /** A login by SMS code or password from this entry. */
    @JvmStatic
    fun report(requestCode: Int) {
        EventTracker.track(mapOf("request_code" to requestCode), "loginEntryLogin")
    }
}

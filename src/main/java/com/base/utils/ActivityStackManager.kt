package com.base.utils

import android.app.Activity

/**
 * Keeps the activities that are alive, in start order, so that they can be finished together.
 */
object ActivityStackManager {

    private val activities = mutableListOf<Activity>()

    @JvmStatic
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    @JvmStatic
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Finishes every kept activity except [except] (null: all of them).
     */
    @JvmStatic
    @JvmOverloads
    fun finishAllActivities(except: Activity? = null) {
        for (activity in activities.toList()) {
            if (activity !== except && !activity.isFinishing) {
                activity.finish()
            }
        }
        activities.retainAll { it === except }
    }

    /** The activity started last that is still alive, or null when none is. */
    @JvmStatic
    fun currentActivity(): Activity? = activities.lastOrNull()

    @JvmStatic
    fun isEmpty(): Boolean = activities.isEmpty()
}

package com.base.utils

import com.bumptech.glide.Glide

/**
 * Runs after an activity is destroyed: once no activity is left, the image memory cache is freed.
 */
object AppCleaner {

    @JvmStatic
    fun clean() {
        if (ActivityStackManager.isEmpty()) {
            Glide.get(AppContextHolder.getContext()).clearMemory()
        }
    }
}

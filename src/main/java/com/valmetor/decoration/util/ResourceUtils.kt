package com.valmetor.decoration.util

import androidx.core.content.ContextCompat
import com.base.utils.AppContextHolder

/**
 * The app's colours and strings by resource id.
 */
object ResourceUtils {
    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), resId)

    @JvmStatic
    fun getString(resId: Int): String = AppContextHolder.getContext().getString(resId)
}

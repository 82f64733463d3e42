/*
 * Converts dp to pixels and reads screen width, status bar height, colours and strings from a
 * context's resources.
 */
package com.base.utils

import android.content.Context
import androidx.core.content.ContextCompat

class DensityUtils {
    companion object {

        @JvmStatic
        fun dp2px(context: Context?, dpValue: Float): Int {
            // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 +
            // 0.5, so 28 px. A null context throws.
            return (dpValue * context!!.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // The id is looked up by name among the platform's dimensions; 0 when not found.
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        @JvmStatic
        fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

        @JvmStatic
        fun getString(context: Context, id: Int): String = context.getString(id)
    }
}

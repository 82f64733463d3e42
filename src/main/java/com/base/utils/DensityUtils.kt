package com.base.utils

import android.content.Context

class DensityUtils {
    companion object {

        @JvmStatic
        fun dp2px(context: Context?, dpValue: Float): Int {
            return (dpValue * context!!.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}

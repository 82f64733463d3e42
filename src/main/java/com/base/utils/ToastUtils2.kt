/*
 * Shows toasts from text or from a string resource id, each with a short or a long duration.
 */
package com.base.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils2 {

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The Int overload takes a string resource id; Kotlin picks it for an Int argument and the
     * CharSequence one for text.
     */
    @JvmStatic
    fun show(context: Context?, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLong(context: Context?, message: CharSequence?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showLong(context: Context?, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }
}

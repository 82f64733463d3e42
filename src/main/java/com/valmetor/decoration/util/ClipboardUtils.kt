/*
 * Copies text to the system clipboard as a plain-text clip.
 */
package com.valmetor.decoration.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * The system clipboard.
 */
object ClipboardUtils {
    /** Puts text on the clipboard. */
    @JvmStatic
    fun copy(text: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever clip was there before, under the label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

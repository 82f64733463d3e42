/*
 * Sums the file sizes under the internal cache folder and the external one when it exists, and
 * formats the total. Clearing deletes what those folders contain but keeps the folders.
 */
package com.valmetor.decoration.util

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * Measures and clears the app's cache folders (internal and external).
 */
object DataCleanManager {
    /** The size of the cache as text, e.g. "0KB", "12.5KB", "3.2MB". */
    @JvmStatic
    fun getTotalCacheSize(context: Context?): String {
        if (context == null) return "0KB"
        var size = folderSize(context.cacheDir)
        // externalCacheDir is null when external storage is unavailable; only the internal size
        // counts then.
        context.externalCacheDir?.let { size += folderSize(it) }
        return formatSize(size)
    }

    @JvmStatic
    fun clearCache(context: Context?) {
        if (context == null) return
        // Deletes the children, not the folder itself; an unreadable folder (listFiles null) is
        // skipped.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Only files count, nested ones included; directory entries add nothing.
     */
    private fun folderSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) return "0KB"
        val mb = kb / 1024
        // Scale 2 with HALF_UP: 12,800 bytes gives kb 12.5 and mb below 1, so the result is
        // "12.50KB"; 3,355,443 bytes gives "3.20MB". Anything under 1,024 bytes is "0KB".
        if (mb < 1) return BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        val gb = mb / 1024
        if (gb < 1) return BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        return BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
}

package com.base.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel, from a manifest meta-data value "market_marketName_sourceNo".
 */
object ChannelUtils {
    private fun part(context: Context, key: String, index: Int): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return (info.metaData?.get(key)?.toString() ?: "").split("_").getOrElse(index) { "" }
    }

    @JvmStatic
    fun getMarket(context: Context, key: String): String = part(context, key, 0)

    @JvmStatic
    fun getMarketName(context: Context, key: String): String = part(context, key, 1)

    @JvmStatic
    fun getSourceNo(context: Context, key: String): String = part(context, key, 2)
}

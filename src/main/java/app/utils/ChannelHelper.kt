/*
 * Reads a string value from the app's own manifest meta-data through PackageManager, and either
 * returns it directly or maps it through a fixed table to a code. Both lookup methods return an
 * empty string when the context is null or the key is empty. Otherwise they fall back to a fixed
 * default when the package lookup fails, the meta-data bundle is absent, or the value is missing
 * or unmapped. getPlatformCode ignores its arguments and returns a constant.
 */
package app.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

object ChannelHelper {

    /**
     * Both parameters are unused, so every input, nulls included, gives the same result.
     */
    fun getPlatformCode(context: Context?, key: String?): String {
        return "19"
    }

    fun getMetaData(context: Context?, key: String?): String {
        // This empty result differs from the default used further down, which is only reached with
        // a non-null context and a non-empty key.
        if (context == null || TextUtils.isEmpty(key)) return ""
        var result: String? = ""
        try {
            val packageManager = context.packageManager
            val applicationInfo: ApplicationInfo? = if (packageManager != null) {
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            } else {
                null
            }
            val metaData: Bundle? = applicationInfo?.metaData
            if (null != metaData) {
                // Bundle.getString returns null when the key is absent or holds a non-String
                // value, which ends up as the default below.
                result = metaData.getString(key)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // This one check covers a caught exception, a null bundle, a missing key and an empty
        // value, because result is still "" or null in each case.
        if (result == null || result.isEmpty()) {
            result = "guanwang"
        }
        return result
    }

    // Maps the channel name from the manifest meta-data to its channel code; unknown or missing falls back to "990006"
    fun getChannelCode(context: Context?, key: String?): String {
        if (context == null || TextUtils.isEmpty(key)) return ""
        var result: String? = ""
        try {
            val packageManager = context.packageManager
            val applicationInfo: ApplicationInfo? = if (packageManager != null) {
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            } else {
                null
            }
            val metaData: Bundle? = applicationInfo?.metaData
            if (null != metaData) {
                val channel = metaData.getString(key)
                // Matching is exact and case-sensitive, so a value differing only in letter case
                // goes to the else branch and ends up as the default.
                result = when (channel) {
                    "guanwang" -> "990007"
                    "yingyongbao" -> "990008"
                    "sanxing" -> "990009"
                    "m360" -> "990010"
                    "baidu" -> "990011"
                    "meizu" -> "990012"
                    "vivo" -> "990005"
                    "oppo" -> "990004"
                    "xiaomi" -> "990003"
                    "huawei_xxl" -> "970044"
                    "huawei" -> "990002"
                    "headlines" -> "970052"
                    "zhuangxiuapp_xxl" -> "970051"
                    "baidusousuo" -> "910032"
                    "baidutuiguang" -> "910034"
                    "rongyao" -> "990019"
                    "guanwang_sem" -> "910017"
                    else -> null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (result == null || result.isEmpty()) {
            result = "990006"
        }
        return result
    }
}

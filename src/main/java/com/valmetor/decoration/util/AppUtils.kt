package com.valmetor.decoration.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * App, package and channel helpers.
 */
object AppUtils {
    private fun metaData(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString() ?: ""
    }

    /** The channel code, e.g. "huawei" of UMENG_CHANNEL "huawei_华为_12": its first part. */
    @JvmStatic
    fun getAppMetaData(context: Context, key: String): String = metaData(context, key).split("_")[0]

    /** The channel's display name: the second part of the meta-data value. */
    @JvmStatic
    fun getAppMetaDataString(context: Context, key: String): String =
        metaData(context, key).split("_").getOrElse(1) { "" }

    /** The channel's source number: the third part of the meta-data value. */
    @JvmStatic
    fun getSource_no(context: Context, key: String): String =
        metaData(context, key).split("_").getOrElse(2) { "" }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

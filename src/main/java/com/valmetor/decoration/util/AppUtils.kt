package com.valmetor.decoration.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.base.utils.PrefsHelper
import com.base.utils.ToastUtils2
import com.valmetor.decoration.application.IKJApp
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * App, package and channel helpers.
 */
object AppUtils {
    /** The manifest meta-data value under key, "" when absent. */
    internal fun metaData(context: Context, key: String): String {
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

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** True when any of the permissions is not granted. */
    @JvmStatic
    fun lacksPermissions(permissions: Array<String>): Boolean = PermissionHelper.isAnyDenied(permissions)

    @JvmStatic
    fun isEmail(text: String): Boolean = Regex("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+").matches(text)

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic
    fun isPhoneNumber(text: String): Boolean = Regex("1\\d{10}").matches(text)

    /** The stored SMS token ("" when none). */
    @JvmStatic
    fun readToken(context: Context): String = PrefsHelper.getString(context, PrefsHelper.PrefKey.SMS_TOKEN, "")

    /** The token as the code request sends it: Base64 without line breaks. */
    @JvmStatic
    fun encodeToken(token: String): String = Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)

    /** The device's id, as DeviceUtils reads it. */
    @JvmStatic
    fun getDeviceId(context: Context): String = DeviceUtils.getDeviceId(context)

    /** Sends what with obj to handler. */
    @JvmStatic
    fun sendMessage(what: Int, handler: Handler, obj: Any?) {
        handler.sendMessage(handler.obtainMessage(what, obj))
    }

    /** Opens the dialer with phone filled in. */
    @JvmStatic
    fun dial(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * Hands a web page (title, description, link) to WeChat: type 0 a chat, 1 the moments (WeChat
     * picks where it goes). Without WeChat it says so.
     */
    @JvmStatic
    fun share(title: String?, content: String?, image: String?, url: String?, type: Int) {
        val context = IKJApp.applicationContext
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage("com.tencent.mm")
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title\n$content\n$url")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            ToastUtils2.show(context, "未安装微信")
            return
        }
        context.startActivity(intent)
    }

    /**
     * Downloads the image at url into the app's picture folder on a worker thread; tells handler 6
     * (with the folder's name) when saved, 7 when the download fails, 4 when the file can't be
     * written.
     */
    @JvmStatic
    fun saveImage(context: Context, url: String, handler: Handler) {
        Thread {
            val folder = File(context.getExternalFilesDir(null) ?: context.filesDir, "valmetor")
            try {
                val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
                val bytes = response.use { if (it.isSuccessful) it.body()?.bytes() else null }
                if (bytes == null) {
                    sendMessage(7, handler, null)
                    return@Thread
                }
                try {
                    folder.mkdirs()
                    File(folder, "${System.currentTimeMillis()}.jpg").writeBytes(bytes)
                    sendMessage(6, handler, folder.name)
                } catch (e: IOException) {
                    sendMessage(4, handler, null)
                }
            } catch (e: Exception) {
                sendMessage(7, handler, null)
            }
        }.start()
    }

    /** Calls phone (the caller holds CALL_PHONE). */
    @JvmStatic
    fun callPhone(context: Context?, phone: String) {
        context?.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Reads the installed version code and sends it to the version endpoint. When the reply names a
 * higher code, it shows a dialog whose confirm button starts UpdateService with the download url
 * and the required flag. A single instance held in the companion keeps the application context, so
 * checks from any activity share it. checkUpdate returns at once, and the callback later chooses
 * between the dialog, a toast and silence.
 */
package com.valmetor.decoration.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.PackageInfoCompat
import com.base.http.ApiCallback
import com.base.http.ApiResponse
import com.base.http.RemoteApi
import com.base.http.RetrofitHelper
import com.base.utils.ToastUtils2
import com.domain.api.UpdateApi
import com.domain.model.UpdateResponse
import com.valmetor.decoration.entity.UpdateInfoBean
import com.valmetor.decoration.service.UpdateService

/**
 * Asks the server for a newer version and offers to download it with UpdateService.
 */
class UpdateChecker private constructor(private val context: Context) {

    /**
     * Type 2 is a check the user asked for: it also says when the app is up to date or the check
     * failed.
     */
    fun checkUpdate(activity: Activity?, type: Int) {
        // Narrowed to Int for the request and for the comparison with the server's int
        // versionCode.
        val versionCode = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
        RetrofitHelper.getInstance(RemoteApi.getUrl("base")).retrofit.create(UpdateApi::class.java)
            .checkVersion(versionCode).enqueue(object : ApiCallback<ApiResponse<UpdateResponse>>() {
                override fun onSuccess(data: ApiResponse<UpdateResponse>) {
                    val info = data.modelData?.appVersionInfo
                    // A missing body or missing version info counts as up to date. For example,
                    // installed 11 and server 12 shows the dialog; server 11 or 10 does not.
                    if (info != null && info.versionCode > versionCode) {
                        // If a newer version is found while the activity is null or finishing,
                        // nothing is shown, not even the type-2 toast.
                        if (activity != null && !activity.isFinishing) {
                            showUpdateDialog(activity, info)
                        }
                    } else if (type == 2) {
                        ToastUtils2.show(context, "已是最新版本")
                    }
                }

                override fun onSpecial(data: ApiResponse<UpdateResponse>) {
                }

                override fun onFail(msg: String) {
                    // Other types fail without a word.
                    if (type == 2) {
                        ToastUtils2.show(context, msg)
                    }
                }
            })
    }

    private fun showUpdateDialog(activity: Activity, info: UpdateInfoBean) {
        // Built on the activity, not the stored application context, because a dialog needs an
        // activity window.
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 " + info.versionName)
            .setMessage(info.description)
            .setCancelable(!info.isNecessary)
            .setPositiveButton("立即更新") { _, _ ->
                val intent = Intent(activity, UpdateService::class.java)
                // Passes the url and the required flag to UpdateService as intent extras.
                intent.putExtra("apkUrl", info.apkUrl)
                intent.putExtra("necessary", info.isNecessary)
                activity.startService(intent)
            }
        if (!info.isNecessary) {
            builder.setNegativeButton("以后再说", null)
        }
        builder.show()
    }

    companion object {
        @JvmStatic
        var instance: UpdateChecker? = null

        @JvmStatic
        fun getInstance(context: Context?): UpdateChecker {
            // The first call must pass a non-null context, or `!!` throws; later calls ignore the
            // argument.
            if (instance == null) {
                // Only the application context is kept, so the instance holds no activity.
                instance = UpdateChecker(context!!.applicationContext)
            }
            return instance!!
        }
    }
}

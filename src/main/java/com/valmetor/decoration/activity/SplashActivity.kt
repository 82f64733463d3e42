/*
 * Runs the launch flow: initView sets up the layout and app-wide SDKs, records a few preferences,
 * then shows the privacy-agreement dialog on first install or goes straight to the permission
 * check. Once the phone-state and storage permissions are granted, or the platform predates
 * runtime permissions, it reports an installation event and routes either to city selection for a
 * first login or to an advertisement lookup that ends on the ad page or the home page. A denied
 * permission request goes straight home instead. Each route finishes the splash in its navigation
 * callback's onArrival, and onDestroy dismisses the privacy dialog and clears the handler's queue.
 */
package com.valmetor.decoration.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.http.IApiCallback
import com.base.http.IResponse
import com.base.http.RemoteApi
import com.base.http.RetrofitFactory
import com.base.utils.ActivityStackManager
import com.base.utils.AppContextHolder
import com.base.utils.LogUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.utils.StatusBarHelper
import com.domain.api.AdvApi
import com.valmetor.decoration.R
import com.valmetor.decoration.application.IKJApp
import com.valmetor.decoration.base.KActivity
import com.valmetor.decoration.dialog.DialogFactory
import com.valmetor.decoration.dec.domain.model.AdvBean
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginViewModel
import com.valmetor.decoration.util.ActivityUtils
import com.valmetor.decoration.util.LoginAuthHelper
import com.valmetor.decoration.util.MeiqiaUtils
import com.valmetor.decoration.util.PermissionHelper
import com.valmetor.decoration.widget.PrivacyDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

class SplashActivity : KActivity() {
    /**
     * This Handler subclass receives the activity but stores no reference to it; in this class its
     * only use is having its queue cleared in onDestroy.
     */
    class SplashHandler(activity: Activity) : Handler()
    /**
     * 启动页弹框
     */
    private var dialog: PrivacyDialog? = null
    private val handler = SplashHandler(this)
    /**
     * The permissions are requested together under code 101; if any one of them is denied, the
     * whole array is requested again.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Created in initView and read only in the request code -1 branch of
     * onRequestPermissionsResult.
     */
    private var loginViewModel: JGLoginViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.log("className", this.javaClass.simpleName + "--onCreate")
        Log.d("Alex","SplashActivity-----")
    }

    override fun initView() {
        ActivityStackManager.addActivity(this)
        loginViewModel = JGLoginViewModel(application)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setLightStatusBar(this, true)
        setContentView(R.layout.splash)
        // SDK and component initialisation runs on every launch, before the privacy dialog is
        // shown or accepted.
        IKJApp.getInstance().initSdk()
        IKJApp.getInstance().initComponents()
        //首页弹框显示
        PrefsHelper.putBoolean(this, PrefsHelper.PrefKey.HOME_DIALOG, true)
        // The second_price value in the valmetor preferences follows the API host: a host
        // containing "test" selects the test server address, and any other host selects the
        // production one.
        if (RemoteApi.HOST.contains("test")) {
            SpUtils.putString(
                AppContextHolder.getContext(), "valmetor",
                "second_price", "http://imas.test4.homedeco.example/app/offer/detail"
            )
        } else {
            SpUtils.putString(
                AppContextHolder.getContext(), "valmetor",
                "second_price", "https://imas.homedeco.example/app/offer/detail"
            )
        }
        showPrivacyDialog()
        //保存是否是首次启动
        SpUtils.putBoolean(application, "valmetor", "first_open", true)
    }

    /**
     * 显示隐私协议弹框
     */
    private fun showPrivacyDialog() {
        LoginAuthHelper.init()
        // PRIVACY_DIALOG defaults to true, so a fresh install shows the dialog. It is written
        // false only in the trailing lambda. The second lambda closes every activity tracked by
        // ActivityStackManager, which ends the flow with the flag still set, so the dialog appears
        // again on the next launch.
        val isFirstInstall = PrefsHelper.getBoolean(this, PrefsHelper.PrefKey.PRIVACY_DIALOG, true)
        if (isFirstInstall) {
            dialog = DialogFactory.showPrivacyDialog(this, {
                MeiqiaUtils.openWebPage("https://m.homedeco.example/wen/userService", "启动页")
            }, {
                ActivityStackManager.finishAllActivities()
            }) {
                // The isShowing check means only the first call of this lambda clears the flag and
                // continues to the permission check; a repeat call does nothing.
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                    PrefsHelper.putBoolean(this, PrefsHelper.PrefKey.PRIVACY_DIALOG, false)
                    //继续检查权限
                    requestPermissionsOrNext()
                }
            }
        } else {
            requestPermissionsOrNext()
        }
    }

    private fun requestPermissionsOrNext() {
        //检查并请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionHelper.isAnyDenied(permissions)) {
                requestPermissions(permissions, 101)
            } else {
                onPermissionsGranted()
            }
        } else {
            onPermissionsGranted()
        }
    }

    private fun onPermissionsGranted() {
        MobclickAgent.setDebugMode(false)
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
        reportInstall()
        // 根据是否首次登录决定跳转页面
        routeFirstLaunch()
    }

    private fun reportInstall() {
        // Any exception while building the channel property or tracking the event is printed and
        // swallowed, so routing still runs afterwards.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("DownloadChannel", ActivityUtils.getChannel(AppContextHolder.getContext()))
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否跳转到先城市页面
     */
    private fun routeFirstLaunch() {
        // first_login in user_info defaults to true, so a device that never wrote it goes to city
        // selection; this class only reads the key.
        val isFirst = SpUtils.getBoolean(
            appContext,
            "user_info", "first_login", true
        )
        if (isFirst) {
            openCitySelect()
        } else {
            loadAdvertisement()
        }
    }

    /**
     * 跳转到广告页面
     */
    private fun openAdvPage() {
        // finish runs only in onArrival, so the splash closes only once the target page is
        // reached; when the route is lost or interrupted, the splash stays on screen.
        ARouter.getInstance().build("/adv/page").navigation(this@SplashActivity, object : NavigationCallback {
            override fun onFound(postcard: Postcard) {}
            override fun onLost(postcard: Postcard) {}
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            override fun onInterrupt(postcard: Postcard) {}
        })
    }

    /**
     * 获取广告图片
     * appType 含"1"时开启广告功能
     */
    private fun loadAdvertisement() {
        val request = RetrofitFactory.retrofit.create(
            AdvApi::class.java
        ).getAdvList()
        // The result arrives asynchronously. On failure the last saved adv_show flag decides, so
        // an ad enabled by an earlier response can still be shown when this request fails.
        request.enqueue(object : IApiCallback<IResponse<List<AdvBean>>>() {
            override fun onLoadSuccess(t: IResponse<List<AdvBean>>) {
                handleAdvResponse(t)
            }

            override fun onLoadFailure(msg: String) {
                val show = SpUtils.getBoolean(
                    applicationContext, "ikj_adv",
                    "adv_show", false
                )
                if (show) {
                    openAdvPage()
                } else {
                    openHome()
                }
            }
        })
    }

    /**
     * 处理返回数据
     */
    private fun handleAdvResponse(response: IResponse<List<AdvBean>>) {
        // Only the first list item is consulted. Worked cases: appType "1,3" contains "1", so its
        // link and image are stored and the ad page opens; "2" clears the flag and goes home;
        // null, "" or the literal "null" also go home with the flag cleared, and so does a null or
        // empty list.
        if (response.data != null && response.data!!.isNotEmpty()) {
            val appType = response.data!![0].appType
            if (!appType.isNullOrEmpty() && appType != "null") {
                if (appType.contains("1")) {
                    // 打开广告页面
                    SpUtils.putBoolean(AppContextHolder.getContext(), "ikj_adv", "adv_show", true)
                    // An advertisement without a linkUrl stores "", so its page shows the image and
                    // a tap on it does nothing.
                    SpUtils.putString(
                        AppContextHolder.getContext(), "ikj_adv", "adv_url",
                        response.data!![0].linkUrl ?: ""
                    )
                    val imgUrl = response.data!![0].imgurlTwo
                    // The image key is written for a usable URL and cleared otherwise, so an
                    // earlier ad's image is not shown with this ad.
                    if (imgUrl != null && imgUrl != "null" && imgUrl.isNotEmpty()) {
                        SpUtils.putString(
                            AppContextHolder.getContext(), "ikj_adv",
                            "adv_image", imgUrl
                        )
                    } else {
                        SpUtils.putString(AppContextHolder.getContext(), "ikj_adv", "adv_image", "")
                    }
                    openAdvPage()
                } else {
                    SpUtils.putBoolean(AppContextHolder.getContext(), "ikj_adv", "adv_show", false)
                    openHome()
                }
            }
            // This condition is the exact complement of the one above, so exactly one branch
            // navigates for any appType.
            if (appType.isNullOrEmpty() || appType == "null") {
                SpUtils.putBoolean(
                    AppContextHolder.getContext(), "ikj_adv",
                    "adv_show", false
                )
                openHome()
            }
        } else {
            SpUtils.putBoolean(AppContextHolder.getContext(), "ikj_adv", "adv_show", false)
            openHome()
        }
    }

    /**
     * 跳转到城市选择界面
     */
    private fun openCitySelect() {
        ARouter.getInstance().build("/select/city").withString("city_name", "").withInt("city_from_type", 0)
            .navigation(this, object : NavigationCallback {
                override fun onFound(postcard: Postcard) {}
                override fun onLost(postcard: Postcard) {}
                override fun onArrival(postcard: Postcard) {
                    finish()
                }

                override fun onInterrupt(postcard: Postcard) {}
            })
    }

    /**
     * 跳转到首页
     */
    private fun openHome() {
        ARouter.getInstance().build("/home/home").navigation(this, object : NavigationCallback {
            override fun onFound(postcard: Postcard) {}
            override fun onLost(postcard: Postcard) {}
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            override fun onInterrupt(postcard: Postcard) {}
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            when (requestCode) {
                // An empty grantResults, which the platform delivers when a request is
                // interrupted, is handled like a denial: AM_JUDGE is set and the user goes home.
                101 -> if (grantResults.isNotEmpty()) {
                    // 是否全部同意
                    var isAll = true
                    // A single PERMISSION_DENIED clears isAll; for example, phone state granted
                    // but storage denied sends the user home with AM_JUDGE set and skips the
                    // install report and city selection.
                    for (grantResult in grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            isAll = false
                        }
                    }
                    if (isAll) {
                        onPermissionsGranted()
                    } else {
                        PrefsHelper.putBoolean(
                            appContext,
                            PrefsHelper.PrefKey.AM_JUDGE, true
                        )
                        openHome()
                    }
                } else {
                    PrefsHelper.putBoolean(appContext, PrefsHelper.PrefKey.AM_JUDGE, true)
                    openHome()
                }
                -1 -> loginViewModel!!.toLoginAuth(0)
            }
    }

    override fun getPageName(): String {
        return "启动页"
    }

    override fun onDestroy() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        super.onDestroy()
        // removeCallbacksAndMessages(null) drops every pending message and runnable on this
        // handler once the activity is torn down.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initData() {
    }

    companion object
}

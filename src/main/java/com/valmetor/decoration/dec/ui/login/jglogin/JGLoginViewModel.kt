/*
 * Runs carrier one-tap login through the JVerification SDK and routes the user afterwards.
 * toLoginAuth checks availability, opens the auth page and waits for the SDK callback. On success
 * it exchanges the token with the backend, stores the session, reports analytics and calls
 * submitLoginLog. For home-page entries (type 0), submitLoginLog then calls checkUserLabel. The
 * methods share state through PrefsHelper and SpUtils keys, so the order in which they write and
 * read those keys matters.
 */
package com.valmetor.decoration.dec.ui.login.jglogin

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.lifecycle.IRefreshViewModel
import com.base.utils.AppContextHolder
import com.base.utils.LogUtils
import com.base.utils.NetworkUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.utils.ToastUtils2
import com.domain.model.LoginJGResponse
import com.valmetor.decoration.dec.helper.LoginStatisticsHelper
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.CustomCommonUtil
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.LoginAuthHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import java.util.HashMap

/**
 * The type parameter tells the entry points apart: 0 means the user came from the home page, and
 * any other value means another screen. Most routing below depends on it.
 */
open class JGLoginViewModel(application: Application) : IRefreshViewModel(application) {

    /**
     * A lazily created repository, built over the shared network singleton. The jgLogin,
     * submitLoginLog and getUserLabel requests all go through it.
     */
    private val repository by lazy { JGLoginRepository.getInstance(JGLoginNetwork.getInstance()) }

    private var messageLiveData = MutableLiveData<String>()
    private val loginResultLiveData = MutableLiveData<LoginJGResponse>()
    /**
     * 一键登录
     */
    fun toLoginAuth(type: Int, requestCode: Int = 2011) {
        // If one-tap login is unavailable, the method returns before showing a dialog or opening
        // the auth page. Whatever canLoginAuth does with type and requestCode in that case is up
        // to the helper.
        if (!LoginAuthHelper.canLoginAuth(getApplication<Application>(), type, requestCode)) {
            return
        }
        // Home entries get no waiting dialog, and the callback dismisses the dialog under the same
        // type != 0 test, so showing and dismissing stay paired.
        if (type != 0) {
            uiEvent.showDialog.post("请稍等...")
        }
        LoginAuthHelper.initAuthPage(getApplication<Application>(), type, requestCode)
        // Because isAutoFinish is false, the SDK leaves the auth page open after the callback. The
        // response and error paths below close it with dismissLoginAuthActivity. The timeout is 15
        // * 1000 = 15000 ms.
        val settings = LoginSettings().apply {
            isAutoFinish = false
            timeout = 15 * 1000
            authPageEventListener = AuthPageEventLogger()
        }
        JVerificationInterface.loginAuth(getApplication(), settings
        ) { code, content, operator, _ ->
            if (type != 0) uiEvent.dismissDialog.call()
            // 成功时 content 为登录 token，不写入日志
            val logContent = if (code == 6000) "***" else content
            Log.i("jiguang-res", "error code--->" + code + "  content--->" + logContent + " ---->formType is " + type)
            when (code) {
                6000 -> {
                    //上报点击事件
                    EventTracker.track(mapOf("page_name" to "极光一键登录"), "registerloginButtonClick")
                    val params = HashMap<String, String>()
                    // The raw SDK token is Base64-encoded through CustomCommonUtil before it goes
                    // into the request.
                    val token = CustomCommonUtil.getBase64(content)
                    params["jiGuangLoginToken"] = token
                    // The area code comes from the "user_info" store and falls back to "202" when
                    // cityCodeForLogin was never saved.
                    params["areaCode"] = SpUtils.getString(AppContextHolder.getContext(), "user_info", "cityCodeForLogin", "202")
                    // The three market and channel values are all derived from the same
                    // UMENG_CHANNEL meta-data entry, each by a different AppUtils call.
                    val applicationMarket = AppUtils.getAppMetaData(getApplication(), "UMENG_CHANNEL")
                    val applicationMarketName = AppUtils.getAppMetaDataString(getApplication(), "UMENG_CHANNEL")
                    val channel = AppUtils.getSource_no(getApplication(), "UMENG_CHANNEL")
                    params["applicationMarket"] = applicationMarket
                    params["applicationMarketName"] = applicationMarketName
                    params["application_source_no"] = channel
                    params["channel"] = "0"
                    // The first block sends the login request and the second handles the parsed
                    // response. The third block only returns home-entry users to /home/home and
                    // closes the auth page.
                    launchOldVersion(
                            {
                                repository.jgLogin(params)
                            },
                            {
                                // Success is decided by the string status "200". Any other status,
                                // including a missing one, takes the failure branch.
                                if (it.status == "200") {
                                    val mobile = it.result!!.mobile
                                    PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_LOGINNAME, mobile)
                                    //保存用户数据
                                    saveLoginResponse(it)
                                    val isNewUser = it.result!!.isNewUser
                                    // submitLoginLog reads USER_ID from prefs, so it has to run
                                    // after saveLoginResponse has written that key.
                                    submitLoginLog(type)
                                    LoginStatisticsHelper.onLoginSuccess(requestCode)
                                    EventTracker.track(mapOf(
                                            "city" to PrefsHelper.getString(
                                                    AppContextHolder.getContext(),
                                                    PrefsHelper.PrefKey.SELECTED_CITY, ""),
                                            "login_method" to "一键登录",
                                            "is_success" to true,
                                            "fail_reason" to "",
                                            "is_new_user" to isNewUser,
                                            "app_version" to AppUtils.getVersionName(AppContextHolder.getContext()),
                                            "os" to "Android"), "loginSuccess")
                                    //注册神策登录id
                                    SensorsDataAPI.sharedInstance().login(it.result?.id.toString())
                                    // Registering is_login as a super property attaches it to
                                    // every later Sensors event from this app.
                                    val properties = JSONObject()
                                    properties.put("is_login", true)
                                    SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
                                    // The registration time profile property is set only when the
                                    // backend marks the account as new.
                                    if (isNewUser) {
                                        EventTracker.setProfile(mapOf(
                                                "regist_time" to System.currentTimeMillis()//注册时间
                                        ))
                                    }
                                } else {
                                    ToastUtils2.show(AppContextHolder.getContext(), it.msg + "")
                                    // The description and message are joined with no separator.
                                    // For example, desc "E1" and msg "bad" give "E1bad". The event
                                    // keeps the name loginSuccess and is told apart by is_success
                                    // false.
                                    val failReason = "${it.desc}${it.msg}"
                                    EventTracker.track(mapOf(
                                            "city" to PrefsHelper.getString(
                                                    AppContextHolder.getContext(),
                                                    PrefsHelper.PrefKey.SELECTED_CITY, ""),
                                            "login_method" to "一键登录",
                                            "is_success" to false,
                                            "fail_reason" to failReason,
                                            "is_new_user" to false,
                                            "app_version" to AppUtils.getVersionName(AppContextHolder.getContext()),
                                            "os" to "Android"), "loginSuccess")
                                    // Only home entries are sent home on failure. Other entries
                                    // just have the auth page closed, which leaves them on the
                                    // screen they came from.
                                    if (type == 0) {
                                        ARouter.getInstance().build("/home/home").navigation()
                                    }
                                    JVerificationInterface.dismissLoginAuthActivity()
                                }
                                // 响应中含登录 token，只记录状态
                                Log.i("jiguang-res", "homedeco-login---->${it.status}")
                            },
                            {
                                if (type == 0) {
                                    ARouter.getInstance().build("/home/home").navigation()
                                }
                                JVerificationInterface.dismissLoginAuthActivity()
                            })
                }
                // Code 6002 is a user cancel. Nothing navigates or dismisses here.
                6002 -> {
                    //用户取消登录，不做处理
                }
                else -> {
                    //type=0 从首页进入走首页，其他入口跳转登录页
                    if (type == 0) {
                        // Any code other than 6000 or 6002 sends home entries to the home page.
                        ARouter.getInstance().build("/home/home").navigation()
                    } else {
                        // Other entries fall back to the regular login page, passing along the
                        // origin type and request code with login_type 0.
                        ARouter.getInstance().build("/login/login")
                                .withInt("login_from_type", type)
                                .withInt("login_type", 0)
                                .withInt("login_request_code", requestCode)
                                .navigation()
                    }
                }
            }
        }
    }

    /**
     * 保存登录后用户信息
     */
    private fun saveLoginResponse(loginResponse: LoginJGResponse) {
        // All session fields are written as strings, with id and createTime converted through
        // toString. USER_HAS_LOGIN is set to true after them.
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_TOKEN, loginResponse.token)
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_ID, loginResponse.result!!.id.toString())
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_CREATETIME, loginResponse.result!!.createTime.toString())
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_MOBILE, loginResponse.result!!.mobile)
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.USER_AREACODE, loginResponse.result!!.areaCode)
        PrefsHelper.putBoolean(getApplication(), PrefsHelper.PrefKey.USER_HAS_LOGIN, true)

        /**
         * 判断是否注销app 注销账户
         */
        PrefsHelper.putString(getApplication(), PrefsHelper.PrefKey.LOG_OFF_DATE, CustomCommonUtil.getLogOffDate())
    }

    /**
     * 提交登录日志
     */
    private fun submitLoginLog(formType: Int) {
        // The login log describes the device and the network and names the user, whose id was just
        // stored by saveLoginResponse.
        val params = HashMap<String, String>()
        //app版本
        val versionName = CustomCommonUtil.getVersionName(AppContextHolder.getContext())
        params["applicationVersion"] = versionName
        //系统类型
        params["deviceType"] = "2"
        val phoneModel = android.os.Build.MODEL // 厂商的型号
        params["deviceModel"] = phoneModel
        val networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext())
            //判断当前网络类型
        var network = if (networkType == 0 || networkType == 1) "wifi" else "蜂窝数据"
        val version = android.os.Build.VERSION.RELEASE  //系统版本
        params["systemVersion"] = version
        params["networkMode"] = network
        //当前用户id
        val userId = PrefsHelper.getString(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_ID, "")
        params["userId"] = userId
        // The two empty blocks do nothing. All routing after the log request happens in the last
        // block.
        launchOldVersion(
            {
                repository.submitLoginLog(params)
            },
            {},
            {},
            {
                // Only home entries go on to the label check. All other entries just close the
                // auth page.
                if (formType == 0) {
                    val isFirst =
                            SpUtils.getBoolean(getApplication(), "opearte", "select_label", false)
                    if (isFirst) {
                        //选择标签成功标志
                        ARouter.getInstance().build("/home/home").navigation()
                        JVerificationInterface.dismissLoginAuthActivity()
                        // Returning here stops checkUserLabel from running for users who already
                        // chose labels.
                        return@launchOldVersion
                    }
                    //首次登录 检查是否选择标签   首次登录选择标签
                    checkUserLabel(formType)
                } else {
                    //首页以外的入口 直接dismiss 回到来去的页面
                    JVerificationInterface.dismissLoginAuthActivity()
                }
            },
            dialogTitle = "登录中..."
        )
    }

    /**
     * 检查用户是否设置过标签
     */
    private fun checkUserLabel(formType: Int) {
        // A null result means the user has no labels, so they are sent to label selection with
        // label_from_type 0. A non-null result caches the select_label flag and goes home. The
        // error block also goes home, and no dialog is shown.
        launchOnlyResult(
            { repository.getUserLabel() },
            { result ->
                if (result == null) {
                    ARouter.getInstance().build("/label/label")
                            .withInt("label_from_type", 0)
                            .navigation()
                } else {
                    SpUtils.putBoolean(getApplication(), "opearte", "select_label", true)
                    ARouter.getInstance().build("/home/home").navigation()
                }
                JVerificationInterface.dismissLoginAuthActivity()
            },
                {
                    //--起始页
                    ARouter.getInstance().build("/home/home").navigation()
                    JVerificationInterface.dismissLoginAuthActivity()
                },
            showDialog = false)
    }

    /**
     * Logs every auth-page event code and message under this class's simple name. It is attached
     * through LoginSettings in toLoginAuth.
     */
    class AuthPageEventLogger : AuthPageEventListener() {
        override fun onEvent(cmd: Int, msg: String?) {
            LogUtils.log(javaClass.simpleName, "===> onEvent code:$cmd msg:$msg")
        }
    }

}

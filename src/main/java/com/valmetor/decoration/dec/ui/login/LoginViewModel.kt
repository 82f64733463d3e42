package com.valmetor.decoration.dec.ui.login

import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.base.frame.lifecycle.IViewModel
import com.base.utils.AppContextHolder
import com.base.utils.LogUtils
import com.base.utils.NetworkUtils
import com.base.utils.PrefsHelper
import com.base.utils.PrefsHelper.PrefKey
import com.domain.model.CodeResponse
import com.domain.model.LoginResponse
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.CustomCommonUtil
import com.valmetor.decoration.util.DeviceUtils
import com.valmetor.decoration.util.EventTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class LoginViewModel(application: Application) : IViewModel(application) {

    /**
     * The repository is created on first use, when the first request is made.
     */
    private val repository: LoginRepository by lazy { LoginRepository.create(RetrofitHolder.instance.createApi()) }

    val deviceTimes = MutableLiveData<Int>()
    val codeValue = MutableLiveData<String>()
    val codeResponse = MutableLiveData<CodeResponse>()
    val loginSuccess = MutableLiveData<Boolean>()
    val loginResponse = MutableLiveData<LoginResponse>()
    val userLabel = MutableLiveData<UserLabelBean>()
    private var toastMessage = MutableLiveData<String>()

    fun fetchUserLabel() {
        // A failure only sets resultEvent to false, and no dialog is shown while the request runs.
        launchOnlyResult(block = {
            repository.userLabel()
        }, success = {
            userLabel.value = it
        }, error = {
            uiEvent.messageEvent.post(false)
        }, showDialog = false)
    }

    fun fetchCodeTimes() {
        launchOldVersion(
            {
                repository.deviceTimes(DeviceUtils.getDeviceId(getApplication()))
            },
            {
                deviceTimes.value = it.deviceTimes
            },
            showDialog = false
        )
    }

    fun fetchCodeValue() {
        launchOldVersion(
            {
                repository.codeValue(DeviceUtils.getDeviceId(getApplication()))
            },
            {
                codeValue.value = it.value
            }
        )
    }


    fun requestCode(phone: String, token: String) {
        val params = hashMapOf<String, String>()
        params["mobile"] = phone
        params["type"] = "2"
        // This is the same device id used by fetchCodeTimes and fetchCodeValue.
        params["deviceId"] = DeviceUtils.getDeviceId(getApplication())
        params["token"] = token
        launchOldVersion({
            repository.requestCode(params)
        }, success = {
            if (it.status == "200") {
                codeResponse.value = it
                EventTracker.track(
                    mapOf(
                        "service_type" to "登录",
                        "is_success" to true
                    )
                    , "getCodeResult"
                )
            } else {
                EventTracker.track(
                    mapOf(
                        "service_type" to "登录",
                        "is_success" to false,
                        "fail_reason" to "${it.msg}"
                    )
                    , "getCodeResult"
                )
                uiEvent.toastEvent.post(it.msg)
                // codeResponse is cleared on failure, so observers receive null rather than a
                // stale earlier response.
                codeResponse.value = null
            }
        })
    }

    fun submitPhoneCheck(params: Map<String, String>) {
        launchOldVersion({
            repository.submitPhoneCheck(params)
        },
            success = {
                if (it.status == "200") {
                    loginSuccess.value = true
                } else {
                    loginSuccess.value = false
                    uiEvent.toastEvent.post(it.msg)
                }
            })
    }

    fun codeLogin(phone: String, code: String, params: HashMap<String, String>) {
        // The caller's map is modified in place. After this call it holds the phone and code under
        // userName and fetchCode.
        params["userName"] = phone
        params["fetchCode"] = code
        launchOldVersion({
            repository.codeLogin(params)
        },
            success = {
                var loginSucceess = false
                var failReason = ""
                var isNewUser = false
                if (it.status == "200") {
                    isNewUser = it.isNewUser
                    loginSucceess = true
                    // The is_login super property is registered before login() and the tracking
                    // calls, so the events that follow carry it.
                    val properties = JSONObject()
                    properties.put("is_login", true)
                    SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
                    PrefsHelper.putString(getApplication(), PrefKey.USER_LOGINNAME, phone)
                    saveLoginInfo(it)

                    // saveLoginInfo above has already dereferenced result with `!!`, so by this
                    // line result is non-null and the id passed is never the text "null".
                    SensorsDataAPI.sharedInstance().login(it.result?.id.toString())
                    if (isNewUser) EventTracker.setProfile(
                        mapOf(
                            "regist_time" to System.currentTimeMillis()
                        )
                    )
                    LogUtils.log("Jordan", "login id is ${it.result?.id.toString()}")
                } else {
                    // The toast shows only desc, while the tracked fail reason joins desc and msg
                    // with no separator. Null values render as "null" in both.
                    uiEvent.toastEvent.post("${it.desc}")
                    failReason = "${it.desc}${it.msg}"
                }
                EventTracker.track(
                    mapOf(
                        "city" to PrefsHelper.getString(
                            AppContextHolder.getContext(),
                            PrefKey.SELECTED_CITY, ""
                        ),
                        "login_method" to "验证码登录",
                        "is_success" to loginSucceess,
                        "fail_reason" to failReason,
                        "is_new_user" to isNewUser,
                        "app_version" to AppUtils.getVersionName(AppContextHolder.getContext()),
                        "os" to "Android"
                    )
                    , "loginSuccess"
                )
            },
            dialogTitle = "登录中..."
        )
    }

    fun passLogin(phone: String, pass: String, params: HashMap<String, String>) {
        // The caller's map is modified in place. Unlike codeLogin, this path registers no
        // analytics properties and tracks no events.
        params["userName"] = phone
        params["userPass"] = pass
        sLaunchOldVersion({
            repository.passLogin(params)
        },
            success = {
                if (it.status == "200") {
                    PrefsHelper.putString(getApplication(), PrefKey.USER_LOGINNAME, phone)
                    saveLoginInfo(it)
                } else {
                    uiEvent.toastEvent.post("${it.msg}")
                }
            },
            dialogTitle = "登录中..."
        )
    }

    fun submitDeviceInfo() {
        val param = hashMapOf<String, String>()
        val version = AppUtils.getVersionName(AppContextHolder.getContext())
        param["applicationVersion"] = version
        param["deviceType"] = "2"
        param["deviceModel"] = Build.MODEL
        val networkType = NetworkUtils.getNetworkType(AppContextHolder.getContext())
        // Only network types 0 and 1 are reported as wifi. Any other value is reported with the
        // cellular label.
        val networkMode = when (networkType) {
            0, 1 -> "wifi"
            else -> "蜂窝数据"
        }
        param["systemVersion"] = Build.VERSION.RELEASE
        param["networkMode"] = networkMode
        // When no user id is stored, an empty string is sent as userId.
        val userId = PrefsHelper.getString(AppContextHolder.getContext(), PrefKey.USER_ID, "")
        param["userId"] = userId
        launchOldVersion({
            repository.deviceInfo(param)
        },
            {
            },
            complete = {
                uiEvent.messageEvent.post(true)
            },
            dialogTitle = "登录中..."
        )
    }


    /**
     * Precondition: it.result must be non-null, because each `!!` throws otherwise. Every
     * preference is written before loginResponse is updated, so observers reacting to it can
     * already read the stored token and user id.
     */
    private fun saveLoginInfo(it: LoginResponse) {
        PrefsHelper.putString(getApplication(), PrefKey.USER_LOGINUSERNAME, it.userName)
        PrefsHelper.putString(getApplication(), PrefKey.USER_TOKEN, it.token)
        PrefsHelper.putString(getApplication(), PrefKey.USER_ID, it.result!!.id.toString())
        PrefsHelper.putString(
            getApplication(), PrefKey.USER_CREATETIME, it.result!!.createTime.toString()
        )
        PrefsHelper.putString(getApplication(), PrefKey.USER_MOBILE, it.result!!.mobile)
        PrefsHelper.putString(getApplication(), PrefKey.USER_AREACODE, it.result!!.areaCode)
        PrefsHelper.putBoolean(getApplication(), PrefKey.USER_HAS_LOGIN, true)
        PrefsHelper.putString(getApplication(), PrefKey.LOG_OFF_DATE, CustomCommonUtil.getLogOffDate())
        loginResponse.postValue(it)
    }


}

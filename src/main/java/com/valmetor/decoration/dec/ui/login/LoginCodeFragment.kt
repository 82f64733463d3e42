/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. It wires the
 * input widgets to a LoginViewModel and reacts to the view model's observable results. A tap on
 * tv_code checks the phone, then asks the view model for a send count or a token, and the token
 * observer encodes the token and requests the SMS. When the count returned from a send is above 5,
 * the screen swaps to an image captcha that is checked by itself once 4 characters are typed;
 * otherwise a 60-second countdown locks the send button. The flags sendTimesLoaded, pendingSend
 * and codeReady carry state between these callbacks, and onPageShow routes the user onward.
 */
package com.valmetor.decoration.dec.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.http.RemoteApi
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.PrefsHelper
import com.base.utils.PrefsHelper.PrefKey
import com.base.utils.SpUtils
import com.domain.model.CodeResponse
import com.domain.model.LoginResponse
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.helper.LoginStatisticsHelper
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.event.Event
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.CustomCommonUtil
import com.valmetor.decoration.util.DeviceUtils
import com.valmetor.decoration.util.EventTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_login_code.*
import org.greenrobot.eventbus.EventBus

/**
 * 验证码登录
 */
@SensorsDataFragmentTitle(title = "验证码登录")
class LoginCodeFragment : IFragment<LoginViewModel>() {
    companion object {
        /**
         * Packs the entry type and the request code into the arguments bundle. mLoginFromType and
         * mLoginRequestCode read them lazily and fall back to 1 and 2011 when a key is absent.
         */
        fun newInstance(loginFromType: Int,loginRequestCode:Int): LoginCodeFragment {
            val args: Bundle = Bundle()
            args.putInt("login_from_type",loginFromType)
            args.putInt("login_request_code",loginRequestCode)
            val fragment = LoginCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //获取验证码的次数
    private var sendTimes = 0
    //是否已拿到验证码次数
    private var sendTimesLoaded = false
    //待发送验证码
    private var pendingSend = false
    //输入满4位后是否自动校验图片验证码
    private var codeReady = false
    override fun getPageName(): String {
        return "验证码登录"
    }

    /**
     * Built once by buildDeviceParams on the first login tap and reused afterwards; only
     * appointmentFlag is rewritten on each tap.
     */
    private var deviceParams: HashMap<String, String>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_code
    }

    override fun initViews() {
        super.initViews()
        initInputs()
    }

    /**
     * Asks for the send count up front, so a later tap on tv_code can usually skip the queued path
     * in requestSmsCode.
     */
    override fun lazyLoad() {
        mViewModel.fetchCodeTimes()
    }

    /**
     * Points the API host at RemoteApi.HOST and posts a MessageEvent before choosing where to
     * route.
     */
    override fun onPageShow() {
        super.onPageShow()
        CustomCommonUtil.setApiHost(context, RemoteApi.HOST)
        EventBus.getDefault().post(Event.MessageEvent())
        // Entry type 0 goes home when the stored select_label flag is set, and otherwise leaves
        // the choice to the userLabel observer. Any other type closes the activity and reports the
        // request code.
        if (mLoginFromType == 0) {
            if (SpUtils.getBoolean(context!!, "opearte", "select_label", false)) {
                ARouter.getInstance().build("/home/home").navigation()
                activity?.finish()
            } else {
                mViewModel.fetchUserLabel()
            }
        } else {
            activity?.finish()
            LoginStatisticsHelper.report(mLoginRequestCode)
        }
    }

    /**
     * Navigates to /home/home and closes the activity whatever the entry type.
     */
    override fun onPageHide() {
        super.onPageHide()
        ARouter.getInstance().build("/home/home").navigation()
        activity?.finish()
    }

    override fun initSubViews() {
        super.initSubViews()
        // Once a count arrives, sendTimesLoaded stays true, so later taps on tv_code go straight to
        // fetchCodeValue. A send queued before the count arrived is fired from onSendTimesLoaded.
        mViewModel.deviceTimes.observe(this, Observer<Int> {
            this.sendTimes = it
            this.sendTimesLoaded = true
            this.onSendTimesLoaded()
        })
        // Returns early on null, on empty and on the literal text "null". Otherwise the token is
        // followed by its own reverse, so "ab12" becomes "ab1221ba", and that string is
        // Base64-encoded before requestCode is called with the cleaned phone number.
        mViewModel.codeValue.observe(this, Observer { smsToken ->
            if (smsToken.isNullOrEmpty() || smsToken == "null") return@Observer
            val other = StringBuilder(smsToken).reverse().toString()//code反转数据
            val resultToken = StringBuilder().append(smsToken).append(other)
            // Spaces are removed from the whole phone text, not only from its ends, so "138 0000"
            // is sent as "1380000".
            val phone: String = et_phone.text.toString().trim().replace(" ", "")
            val bCode = CustomCommonUtil.getBase64(resultToken.toString())
            mViewModel.requestCode(phone, bCode)
        })
        // Stores the returned count as the new sendTimes, which replaces any value that came from
        // deviceTimes.
        mViewModel.codeResponse.observe(this, Observer<CodeResponse> {
            if (it != null) {
                this.sendTimes = it.times.toInt()
                // A count of 5 or less starts the 60-second lockout on the button. Above 5, no
                // code was sent: the image captcha has to be passed first.
                if (it.times.toInt() <= 5) {
                    this.mTimerCount.start()
                } else {
                    // Setting codeReady arms the delayed check in the et_code watcher, and
                    // clearing the field drops any SMS digits already typed.
                    this.codeReady = true
                    et_code.setText("")
                    et_code.setHint("请输入图片验证码")
                    this.tv_code.visibility = View.GONE
                    this.iv_code.visibility = View.VISIBLE
                    // Loads the captcha image from buildCaptchaUrl, which is keyed by this
                    // device's id.
                    ImageLoader.getInstance().loadImage(this, iv_code, 0f, ImageOptions(0, 0, buildCaptchaUrl(), null, null, null))
                }
            }
        })
        // A true value puts the screen back in SMS mode. codeReady and pendingSend are cleared so
        // that no captcha check or queued send carries over, and the button takes the place of the
        // image again.
        mViewModel.loginSuccess.observe(this, Observer {
            if (!it) return@Observer
            this.codeReady = false
            this.pendingSend = false
            et_code.setText("")
            et_code.setHint(R.string.verification_code)
            this.tv_code.visibility = View.VISIBLE
            this.iv_code.visibility = View.GONE
        })
        // Every emitted login response triggers submitDeviceInfo, whatever it contains.
        mViewModel.loginResponse.observe(this, Observer<LoginResponse> {
            mViewModel.submitDeviceInfo()
        })
        // A null label opens the label page with label_from_type 0. A non-null one saves the
        // select_label flag, so that onPageShow can go straight home next time.
        mViewModel.userLabel.observe(this, Observer<UserLabelBean?> {
            if (it === null) {//前往选标签
                ARouter.getInstance().build("/label/label").withInt("label_from_type", 0).navigation()
                activity?.finish()
            } else { //前往首页
                SpUtils.putBoolean(context!!, "opearte", "select_label", true)//设置已经选过标签
                ARouter.getInstance().build("/home/home").navigation(activity, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                    // The activity closes only when navigation arrives; lost or interrupted
                    // navigation leaves this screen open.
                    override fun onArrival(postcard: Postcard?) {
                        activity?.finish()
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }
                })
            }
        })
    }

    /**
     * Restores SMS mode whenever a count arrives and fires any send that requestSmsCode queued
     * while the count was unknown. pendingSend is cleared first so the queued send runs once.
     */
    private fun onSendTimesLoaded() {
        this.et_code.setHint("请输入4位短信验证码")
        this.tv_code.visibility = View.VISIBLE
        this.iv_code.visibility = View.GONE
        if (this.pendingSend) {
            //模拟点击获取验证码
            this.pendingSend = false
            this.requestSmsCode()
        }
    }

    private val mLoginFromType by lazy { arguments!!.getInt("login_from_type", 1) }
    /**
     * Runs 60 000 ms with 1 000 ms ticks, so the button shows a falling count of seconds until
     * onFinish enables it again.
     */
    private val mTimerCount by lazy { TimerCount(60 * 1000, 1000) }
    private val mLoginRequestCode by lazy { arguments!!.getInt("login_request_code", 2011) }
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the fragment. Only the et_code debounce uses it, and onDestroyView clears it.
     */
    private val handler = Handler()

    private fun initInputs() {
        // The login button needs both fields to be non-empty. This watcher handles phone edits,
        // and the et_code watcher applies the same rule to code edits.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val phoneText = et_phone.text.toString()
                if (phoneText.isEmpty()) {
                    iv_phone_delete.visibility = View.INVISIBLE
                    bt_login.isEnabled = false
                } else {
                    iv_phone_delete.visibility = View.VISIBLE
                    bt_login.isEnabled = !et_code.text.isNullOrEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Clearing the phone fires the watcher above, which hides this icon and disables login.
        iv_phone_delete.setOnClickListener {
            et_phone.setText("")
            et_phone.requestFocus()
            et_phone.setSelection(0)
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty code disables login and schedules no captcha check.
                bt_login.isEnabled = if (s.isNullOrEmpty()) false else !et_phone.text.isNullOrEmpty()
                if (s.isNullOrEmpty()) return
                // Each keystroke replaces the pending 500 ms check. The captcha is submitted only while
                // codeReady is true and the text has exactly 4 characters.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        //输入满4位时校验图片验证码
                        if (codeReady && s.length == 4) {
                            // The submitted value is read again and trimmed from et_code when the
                            // check runs, not taken from the earlier keystroke.
                            val sCode = et_code.text.toString().trim()
                            if (sCode.isNotEmpty()) {
                                requestCaptcha(sCode)
                            }
                        }
                    }
                }, 500)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        // Logs the tap before the phone is validated, so the event is recorded even when
        // requestSmsCode stops at a toast.
        tv_code.setOnClickListener {
            EventTracker.track(mapOf("service_type" to "登录"), "getCode")
            requestSmsCode()
        }
        // Tapping the image reloads it from the same device-keyed URL to get a new captcha.
        iv_code.setOnClickListener {
            ImageLoader.getInstance().loadImage(this, iv_code, 0f, ImageOptions(0, 0, buildCaptchaUrl(), null, null, null))
        }
        // Runs three checks in order (empty phone, phone format, empty code); each posts its own
        // toast, and the first failure stops the tap.
        bt_login.setOnClickListener {
            var phone: String = et_phone.text.toString().trim().replace(" ", "")
            if (TextUtils.isEmpty(phone)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.loginname_prompt))
                return@setOnClickListener
            }
            if (!CustomCommonUtil.isPhoneNumber(phone)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.phoneformat_error))
                return@setOnClickListener
            }
            val smsCode = et_code.text.toString().trim()
            if (TextUtils.isEmpty(smsCode)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.verification_code_hint))
                return@setOnClickListener
            }
            // Must run before codeLogin, because deviceParams is dereferenced with !! and stays
            // null until the first build.
            buildDeviceParams()
            EventTracker.track(mapOf("page_name" to "验证码登录"), "registerloginButtonClick")
            mViewModel.codeLogin(phone, smsCode, deviceParams!!)
        }
        // Calls switchFragment(1) on the host activity, which the cast requires to be a
        // LoginActivity.
        tv_login_pass.setOnClickListener {
            (activity!! as LoginActivity).switchFragment(1)
        }
    }

    /**
     * 图片验证码请求地址
     */
    private fun buildCaptchaUrl(): String {
        // Adds the device id as a query parameter, so the image and the later check in
        // requestCaptcha share the same id.
        return RemoteApi.GET_CAPTCHA_IMAGE + "?deviceId=" + DeviceUtils.getDeviceId(context!!)
    }

    /**
     *  开始验证图片验证码
     */
    private fun requestCaptcha(code: String) {
        // Sends the typed text with the same device id that buildCaptchaUrl used for the image.
        val params = mapOf("captchaText" to code, "deviceId" to DeviceUtils.getDeviceId(context!!))
        mViewModel.submitPhoneCheck(params)
    }

    /**
     * 请求短信验证码
     */
    private fun requestSmsCode() {
        // Uses the same phone checks as the login button, so an empty or badly formatted number
        // never reaches the view model.
        var phone: String = et_phone.text.toString().trim().replace(" ", "")
        if (TextUtils.isEmpty(phone)) {
            mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.loginname_prompt))
            return
        }
        if (!CustomCommonUtil.isPhoneNumber(phone)) {
            mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.phoneformat_error))
            return
        }
        // With a known count the token is fetched at once and the codeValue observer takes over.
        // Otherwise the send waits in pendingSend for the next deviceTimes value.
        if (this.sendTimesLoaded) {
            mViewModel.fetchCodeValue()
        } else {
            //先取验证码次数，回调后再发送
            this.pendingSend = true
            mViewModel.fetchCodeTimes()
        }
    }

    /**
     * 登录前准备好设备信息
     */
    private fun buildDeviceParams() {
        if (deviceParams == null) {
            deviceParams = HashMap<String, String>()
            deviceParams!!["deviceType"] = "1"
            deviceParams!!["location"] = PrefsHelper.getString(context!!, PrefKey.LOCATION_AREA, "")
            // Falls back to "202" when no city code is stored.
            deviceParams!!["areaCode"] = SpUtils.getString(context!!.applicationContext, "user_info", "cityCodeForLogin", "202")
            // Each channel field is set to "space" when its lookup returns an empty value.
            deviceParams!!["applicationMarketName"] = if (TextUtils.isEmpty(AppUtils.getAppMetaDataString(context!!, "UMENG_CHANNEL"))) {
                "space"
            } else {
                AppUtils.getAppMetaData(context!!, "UMENG_CHANNEL")
            }
            deviceParams!!["application_source_no"] = if (TextUtils.isEmpty(AppUtils.getSource_no(context!!, "UMENG_CHANNEL"))) {
                "space"
            } else {
                AppUtils.getSource_no(context!!, "UMENG_CHANNEL")
            }
            deviceParams!!["applicationMarket"] = if (TextUtils.isEmpty(AppUtils.getAppMetaData(context!!, "UMENG_CHANNEL"))) {
                "space"
            } else {
                AppUtils.getAppMetaData(context!!, "UMENG_CHANNEL")
            }
        }
        // Recomputed on every tap and defaults to "1" when the preference is unset.
        deviceParams!!["appointmentFlag"] = if (PrefsHelper.getBoolean(context!!, PrefKey.IS_CONTACT_ME, true)) "1" else "0"//是否同意联系我
    }

    /**
     * When clickable is false the button is disabled and shows whole seconds, so 42 999 ms left
     * shows "42s". When it is true the original label comes back and the button is enabled.
     */
    @SuppressLint("SetTextI18n")
    private fun showCountdown(clickable: Boolean, countdown: Long) {
        val textCode = this.tv_code
        textCode.isEnabled = clickable
        if (clickable) {
            textCode.text = "获取验证码"
        } else {
            textCode.text = "${countdown}s"
        }
    }

    /**
     * An inner class, so its callbacks can reach showCountdown and tv_code on this fragment.
     */
    protected inner class TimerCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            showCountdown(false, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            showCountdown(true, 0)
        }
    }

    /**
     * Stops the timer and drops any pending captcha check before the view goes away, so neither
     * one touches tv_code or et_code afterwards.
     */
    override fun onDestroyView() {
        this.mTimerCount.cancel()
        this.handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}

/*
 * Password-login page shown inside LoginActivity. It validates the phone and password fields,
 * sends them to the view model together with device and channel parameters, and routes the user
 * once the view model reports back. Each loginResponse emission starts the device-info submission.
 * The userLabel result then chooses between the label picker and the home page. onPageShow adjusts
 * the hosting activity's result, posts an EventBus event, and either finishes or decides whether
 * label selection still has to happen.
 */
package com.valmetor.decoration.dec.ui.login

import android.app.Activity
import android.os.Bundle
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
import com.base.utils.PrefsHelper
import com.base.utils.PrefsHelper.PrefKey
import com.base.utils.SpUtils
import com.base.widget.EditTextWatcher
import com.valmetor.decoration.R
import com.valmetor.decoration.event.Event
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.CustomCommonUtil
import kotlinx.android.synthetic.main.fragment_login_pass.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class LoginPassFragment : IFragment<LoginViewModel>(){
    /**
     * Read lazily on first use, defaulting to 1 when the key is absent; arguments must already be
     * set, as newInstance does, or the non-null assertion throws.
     */
    private val loginFromType: Int by lazy {
        arguments!!.getInt("login_from_type", 1)
    }

    override fun initViews() {
        super.initViews()
        initInputs()
    }

    override fun initSubViews(){
        super.initSubViews()
        // The emitted value is not read here; any new login response simply triggers
        // submitDeviceInfo.
        mViewModel.loginResponse.observe(this, Observer {
            mViewModel.submitDeviceInfo()
        })
        mViewModel.userLabel.observe(this, Observer {
            // In the non-null branch, storing select_label as true lets a later onPageShow with
            // startedFrom() == 0 go straight home without fetching labels again.
            if (it == null) {
                //需要选择标签
                ARouter.getInstance().build("/label/label")
                    .withInt("label_from_type",0)
                    .navigation()
                activity?.finish()
            } else {
                //不需要选择标签
                SpUtils.putBoolean(context!!, "opearte", "select_label",true)
                // The activity is finished only in onArrival, so if the route is lost or
                // interrupted the login screen stays open.
                ARouter.getInstance().build("/home/home").navigation(activity, object : NavigationCallback {
                    override fun onArrival(postcard: Postcard?) {
                        activity?.finish()
                    }

                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }
                })
            }
        })
    }
    /**
     * Built once by prepareParams on the first valid login tap and reused afterwards; only
     * appointmentFlag changes between taps.
     */
    private var params: HashMap<String, String>? = null



    override fun getPageName(): String = "密码登录"

    /**
     * Both text watchers enable bt_login only when both fields are non-empty: each one checks its
     * own text and reads the other field's current text.
     */
    private fun initInputs() {
        et_phone.addTextChangedListener(EditTextWatcher(et_phone) {
            if (it == null || it.isEmpty()) {
                iv_phone_delete.visibility = View.INVISIBLE
                bt_login.isEnabled = false
            } else {
                iv_phone_delete.visibility = View.VISIBLE
                bt_login.isEnabled = !et_pass.text.isNullOrEmpty()
            }
        })
        // Clearing the text fires the phone watcher, which hides this icon and disables bt_login.
        iv_phone_delete.setOnClickListener {
            et_phone.setText("")
            et_phone.requestFocus()
            et_phone.setSelection(0)
        }
        et_pass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s == null || s.isEmpty()) {
                    bt_login.isEnabled = false
                } else {
                    bt_login.isEnabled = !et_phone.text.isNullOrEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Spaces are stripped before validation, so "138 0013 8000" is checked as "13800138000".
        // The checks run in order (empty phone, phone format, empty password), and the first
        // failure posts a toast and returns without logging in.
        bt_login.setOnClickListener {
            val phoneNum = et_phone.text.toString().trim().replace(" ", "")
            if (TextUtils.isEmpty(phoneNum)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.loginname_prompt))
                return@setOnClickListener
            }
            if (!CustomCommonUtil.isPhoneNumber(phoneNum)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.phoneformat_error))
                return@setOnClickListener
            }
            var pass = et_pass.text.toString().trim().replace(" ", "")
            if (TextUtils.isEmpty(pass)) {
                mViewModel.uiEvent.toastEvent.post(resources.getString(R.string.password_prompt))
                return@setOnClickListener
            }
            // Must run before passLogin, because params stays null until prepareParams first fills
            // it.
            prepareParams()
            mViewModel.passLogin(phoneNum, pass, params!!)
        }

        // The cast throws unless the hosting activity is a LoginActivity.
        tv_login_code.setOnClickListener {
            (activity!! as LoginActivity).switchFragment(0)
        }


    }



    override fun lazyLoad() {}
    private var fragmentArgs: Bundle? = null
    /**
     * Runs the host check, argument handling and event post before any navigation, so they happen
     * even when the activity is finished right afterwards.
     */
    override fun onPageShow() {
        super.onPageShow()
        CustomCommonUtil.setApiHost(context, RemoteApi.HOST)
        fragmentArgs?.let {
            if (it.containsKey("housecount")) {
                fragmentArgs!!.remove("housecount")
                fragmentArgs!!.putInt("housecount", mViewModel.loginResponse.value!!.houseCount)
            }
        }
        fragmentArgs?.let{
            if (it.containsKey("webcommenttype")){
                // Only these three webcommenttype values mark the hosting activity's result as
                // RESULT_OK.
                if (fragmentArgs!!.getInt("webcommenttype") ==60
                    ||fragmentArgs!!.getInt("webcommenttype") ==61
                    ||fragmentArgs!!.getInt("webcommenttype") ==63
                    ){
                    activity?.setResult(Activity.RESULT_OK)
                }
            }
        }
        EventBus.getDefault().post(Event.MessageEvent())
        // With startedFrom() == 0, a stored select_label flag sends the user home at once;
        // otherwise fetchUserLabel runs and its result reaches the userLabel observer. Any other
        // origin just closes the activity.
        if (startedFrom() == 0) {
            var isSelected =
                SpUtils.getBoolean(context!!, "opearte", "select_label", false)
            if (isSelected) {
                ARouter.getInstance().build("/home/home").navigation()
                activity?.finish()
            } else {
                mViewModel.fetchUserLabel()
            }
        } else {
            activity?.finish()
        }
    }


    /**
     * Hiding this page always opens the home route and closes the activity.
     */
    override fun onPageHide() {
        super.onPageHide()
        ARouter.getInstance().build("/home/home").navigation()
        activity?.finish()
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_pass

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The first call fills the fixed entries: deviceType "1", location (empty by default) and
     * areaCode (default "101"). It also fills three channel fields from the UMENG_CHANNEL
     * metadata, each falling back to "space" when the lookup is empty.
     */
    private fun prepareParams() {
        if (params == null) {
            params = hashMapOf()
            params!!["deviceType"] = "1"
            val location =
                PrefsHelper.getString(context!!, PrefKey.LOCATION_AREA, "")
            params!!["location"] = location
            val selectCode =
                PrefsHelper.getString(context, PrefKey.SELECTED_CITY_CODE, "101")
            params!!["areaCode"] = selectCode
            params!!["applicationMarket"] =
                if (TextUtils.isEmpty(AppUtils.getAppMetaData(context!!, "UMENG_CHANNEL"))) "space"
                else AppUtils.getAppMetaData(context!!, "UMENG_CHANNEL")
            params!!["applicationMarketName"] =
                if (TextUtils.isEmpty(AppUtils.getAppMetaDataString(context!!, "UMENG_CHANNEL"))) "space"
                else AppUtils.getAppMetaDataString(context!!, "UMENG_CHANNEL")
            params!!["application_source_no"] =
                if (TextUtils.isEmpty(AppUtils.getSource_no(context!!, "UMENG_CHANNEL"))) "space"
                else AppUtils.getSource_no(context!!, "UMENG_CHANNEL")
        }
        // Recomputed on every call, defaulting to true: a true preference gives "1" and false
        // gives "0".
        val isContactMe = PrefsHelper.getBoolean(context!!, PrefKey.IS_CONTACT_ME, true)
        params!!["appointmentFlag"] = (if (isContactMe) 1 else 0).toString()
    }

    // Where the login was started from, as passed in the arguments
    private fun startedFrom(): Int {
        return loginFromType
    }

    companion object {
        /**
         * Stores loginFrom under login_from_type, which loginFromType reads lazily.
         */
        fun newInstance(loginFrom: Int): LoginPassFragment {
            val fragment = LoginPassFragment()
            val args = Bundle()
            args.putInt("login_from_type", loginFrom)
            fragment.arguments = args
            return fragment
        }
    }

}

package com.valmetor.decoration.util

import android.content.Context
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.base.utils.AppContextHolder
import com.base.utils.LogUtils

/**
 * One-key login (JVerification) set-up and the check before each login.
 */
object LoginAuthHelper {
    @JvmStatic
    fun init() {
        JVerificationInterface.init(AppContextHolder.getContext())
    }

    /**
     * Whether the one-key login can run on this device. When it can't, the user goes where a
     * failed one-key login leads: home for the first-launch entry (type 0), else the login page.
     */
    @JvmStatic
    fun canLoginAuth(context: Context, type: Int, requestCode: Int): Boolean {
        if (JVerificationInterface.checkVerifyEnable(context)) {
            return true
        }
        if (type == 0) {
            ARouter.getInstance().build("/home/home").navigation()
        } else {
            ARouter.getInstance().build("/login/login")
                .withInt("login_from_type", type)
                .withInt("login_type", 0)
                .withInt("login_request_code", requestCode)
                .navigation()
        }
        return false
    }

    /** Prepares the operator's authorisation page for this entry. */
    @JvmStatic
    fun initAuthPage(context: Context, type: Int, requestCode: Int) {
        LogUtils.log("LoginAuthHelper", "auth page for entry $type, request $requestCode")
    }
}

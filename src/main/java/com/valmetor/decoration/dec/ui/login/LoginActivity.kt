/*
 * Hosts the login screen: it closes other activities through the activity stack, sets up a skip
 * action that depends on where login was started, and shows a code-login or password-login
 * fragment. The three intent extras, read lazily, decide both the skip behaviour and the fragment;
 * switchFragment swaps fragments later with the same extras.
 */
package com.valmetor.decoration.dec.ui.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment
import com.base.utils.ActivityStackManager
import com.valmetor.decoration.dec.helper.LoginStatisticsHelper

@Route(path = "/login/login")
class LoginActivity: IActivity() {
    private val mLoginType: Int by lazy { intent.getIntExtra("login_type",0) }
    private val mLoginFromType: Int by lazy { intent.getIntExtra("login_from_type",1) }
    /**
     * 2011 is used when no request code is passed; it reaches only the code-login fragment and the
     * skip statistics.
     */
    private val mLoginRequestCode: Int by lazy { intent.getIntExtra("login_request_code",2011) }

    override fun initData() {
        super.initData()
        ActivityStackManager.finishAllActivities(this)
        hideLine()
        // From type 0 there is no screen behind this one to return to, so back is hidden and skip
        // opens the home route first.
        if(mLoginFromType == 0){
            hideBackView()
            setOperate("跳过") {
                ARouter.getInstance().build("/home/home").navigation()
                finish()
            }
        }else{
            setOperate("跳过") {
                finish()
                // Runs after finish and reports the skip with the request code.
                LoginStatisticsHelper.onLoginSkipped(mLoginRequestCode)
            }
        }
    }

    override fun createFragment(): IFragment<*> {
        // Type 0 gives code login, which also gets the request code; any other value gives
        // password login.
        return if(mLoginType == 0){
            LoginCodeFragment.newInstance(mLoginFromType,mLoginRequestCode)
        }else{
            LoginPassFragment.newInstance(mLoginFromType)
        }
    }

    fun switchFragment(loginType: Int) {
        var fragment:IFragment<*>? = null
        if(loginType == 0){
            fragment = LoginCodeFragment.newInstance(mLoginFromType,mLoginRequestCode)
        }else{
            fragment = LoginPassFragment.newInstance(mLoginFromType)
        }
        // Both branches assign the fragment, so the non-null assertion always holds.
        replaceFragment(fragment!!,getContainerId())
    }
}

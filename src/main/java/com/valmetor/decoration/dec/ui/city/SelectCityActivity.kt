/*
 * Hosts a city-picking fragment built from the launch intent's city name, self-only flag and
 * from-type extras. A from-type of 0 hides back navigation and offers a skip action that saves a
 * login city code and calls the fragment's login step. Any other value makes back navigation save
 * a default city when none is stored, then close.
 */
package com.valmetor.decoration.dec.ui.city

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.valmetor.decoration.R

@Route(path = "/select/city")
class SelectCityActivity : IActivity() {

    /**
     * Lazy, so the extra is read when createFragment first needs it, and a missing extra throws
     * there.
     */
    private val mCity by lazy { intent.getStringExtra("city_name")!! }
    /**
     * Defaults to 1, so launches without this extra take the back-button branch.
     */
    private val mFromType by lazy { intent.getIntExtra("city_from_type", 1) }
    private val mSelfOnly by lazy { intent.getBooleanExtra("self_only", false) }
    /**
     * Assigned only in createFragment, and toLogin reads it, so createFragment must run first.
     */
    private lateinit var mFragment: SelectCityFragment

    override fun initData() {
        super.initData()
        setTitle("城市选择")
        if (mFromType == 0) {
            setOperate("跳过", ::toLogin)
            hideBackView()
        } else {
            setOnBackClickListener {
                // Fall back to a default city when none has been chosen yet
                if (TextUtils.isEmpty(PrefsHelper.getString(this, PrefsHelper.PrefKey.SELECTED_CITY, ""))) {
                    PrefsHelper.putString(this, PrefsHelper.PrefKey.SELECTED_CITY, "北京")
                }
                // The result intent carries no data and only signals that picking ended.
                setResult(Activity.RESULT_OK, Intent())
                finish()
                overridePendingTransition(R.anim.in_anim, R.anim.out_to_up)
            }
        }
    }

    private fun toLogin() {
        SpUtils.putString(applicationContext, "user_info", "cityCodeForLogin", "202")
        mFragment.startLoginAuth()
    }

    override fun createFragment(): IFragment<*> {
        mFragment = SelectCityFragment.createInstance(mCity, mSelfOnly, mFromType)
        return mFragment
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(PrefsHelper.getString(this, PrefsHelper.PrefKey.SELECTED_CITY, ""))) {
                PrefsHelper.putString(this, PrefsHelper.PrefKey.SELECTED_CITY, "北京")
            }
            // Unlike the back view's handler, this path sets no result before finishing.
            finish()
            overridePendingTransition(R.anim.in_anim, R.anim.out_to_up)
        }
        return super.onKeyDown(keyCode, event)
    }
}

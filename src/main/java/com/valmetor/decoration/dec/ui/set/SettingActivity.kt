/*
 * Activity registered for the settings route that hosts a new SettingFragment as its content and
 * sets the screen title after the base data setup in initData.
 */
package com.valmetor.decoration.dec.ui.set

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.lifecycle.IViewModel
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment

@Route(path = "/setting/setting")
class SettingActivity : IActivity() {

    override fun createFragment(): IFragment<out IViewModel> {
        return createSettingFragment()
    }

    override fun initData() {
        super.initData()
        setTitle("设置")
    }
    fun createSettingFragment(): SettingFragment {
        return SettingFragment()
    }
}

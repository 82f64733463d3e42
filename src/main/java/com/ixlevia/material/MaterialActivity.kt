/*
 * Screen routed at /material/list that hosts a MaterialFragment and sets its page title in
 * initData.
 */
package com.ixlevia.material

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment

@Route(path = "/material/list")
class MaterialActivity : IActivity() {

    /**
     * Returns a fresh fragment instance on every call.
     */
    override fun createFragment(): IFragment<*> {
        return newMaterialFragment()
    }

    override fun initData() {
        super.initData()
        setTitle("大牌材料")
    }

    fun newMaterialFragment(): MaterialFragment {
        return MaterialFragment()
    }
}

/*
 * Screen routed at /decoration/all that sets its title and returns a new
 * MaterialDecorationFragment from createFragment for the base IActivity to use.
 */
package com.valmetor.decoration.dec.ui.material

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment

@Route(path = "/decoration/all")
class MaterialDecorationActivity : IActivity() {
    override fun initViews() {
        super.initViews()
        setTitle("臻选套餐")
    }

    override fun createFragment(): IFragment<*> {
        return createMaterialFragment()
    }

    fun createMaterialFragment() = MaterialDecorationFragment()
}

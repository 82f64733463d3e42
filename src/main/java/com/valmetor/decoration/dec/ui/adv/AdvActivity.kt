/*
 * Hosts the ad page: reached through the route /adv/page, it inflates activity_stage and puts a
 * single AdvFragment into fl_container.
 */
package com.valmetor.decoration.dec.ui.adv

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivityNoTitle
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R

/**
 * 广告页
 */
@Route(path = "/adv/page")
class AdvActivity:IActivityNoTitle() {
    override fun createFragment(): IFragment<*> {
        return createAdvFragment()
    }

    fun createAdvFragment(): AdvFragment {
        return AdvFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }
}

/*
 * Opens at the "/label/time" route and passes the extras from LabelFragment's Next button on to
 * LabelTimeFragment.
 */
package com.valmetor.decoration.dec.ui.label

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment

@Route(path = "/label/time")
class LabelTimeActivity : IActivity() {

    override fun createFragment(): IFragment<*> {
        return LabelTimeFragment.newInstance(mSelectLabel, mLabelFromType, mSelectName)
    }

    private val mSelectLabel by lazy {
        // Throws when the caller omitted "select_label"; the from-type defaults to 1.
        intent.getStringExtra("select_label")!!
    }

    private val mLabelFromType by lazy {
        intent.getIntExtra("label_from_type", 1)
    }

    private val mSelectName by lazy {
        intent.getStringArrayListExtra("select_label_name")
    }

    override fun initData() {
        super.initData()
        hideLine()
    }
}

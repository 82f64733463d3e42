/*
 * Hosts LabelFragment and passes it the label_from_type extra, which defaults to 1 when absent.
 * During setup it calls ActivityStackManager.finishAllActivities with itself and hides the toolbar
 * line. When the type is 0 it also hides the back button and offers a skip action that opens the
 * home route and closes this screen.
 */
package com.valmetor.decoration.dec.ui.label

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IActivity
import com.base.frame.ui.IFragment
import com.base.utils.ActivityStackManager

@Route(path = "/label/label")
class LabelActivity : IActivity() {

    private val mLabelFromType by lazy { intent.getIntExtra("label_from_type", 1) }

    override fun createFragment(): IFragment<*> {
        return createLabelFragment()
    }

    override fun initData() {
        super.initData()
        ActivityStackManager.finishAllActivities(this)
        hideLine()

        if (mLabelFromType == 0) {
            hideBackView()
            setOperate("跳过") {
                ARouter.getInstance().build("/home/home").navigation()
                finish()
            }
        }
    }

    fun createLabelFragment() : LabelFragment{
        return LabelFragment.newInstance(mLabelFromType)
    }


}

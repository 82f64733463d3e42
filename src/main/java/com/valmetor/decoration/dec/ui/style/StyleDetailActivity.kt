/*
 * Opens the style detail screen. It reads style_id (default -1) and style_name (default empty)
 * from the launching intent and returns a StyleDetailFragment built from them as the fragment for
 * fl_container, inside the stage layout.
 */
package com.valmetor.decoration.dec.ui.style

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivityNoTitle
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R

@Route(path = "/style/detail")
class StyleDetailActivity: IActivityNoTitle() {

    private val mStyleId by lazy { intent.getIntExtra("style_id",-1) }
    private val mStyleName by lazy { intent.getStringExtra("style_name") ?: "" }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }

    override fun createFragment(): IFragment<*> {
        return newDetailFragment()
    }

    fun newDetailFragment(): StyleDetailFragment {
        return StyleDetailFragment.newInstance(mStyleId, mStyleName)
    }

}

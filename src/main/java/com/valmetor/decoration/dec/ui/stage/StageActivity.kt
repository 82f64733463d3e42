/*
 * Activity without a title bar, registered for the stage route, that reads its display options
 * from intent extras and hands them to a StageFragment placed in its container.
 */
package com.valmetor.decoration.dec.ui.stage

import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.lifecycle.IViewModel
import com.base.frame.ui.IActivityNoTitle
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R

@Route(path = "/stage/page")
class StageActivity : IActivityNoTitle() {

    /**
     * Each extra is read lazily on first access. Missing extras fall back to show type 1, false
     * for both subject flags and subject id -1.
     */
    private val mShowType: Int by lazy { intent.getIntExtra("show_type", 1) }
    private val mIsSubject: Boolean by lazy { intent.getBooleanExtra("subject_type", false) }
    private val mIsSubjectSpecial: Boolean by lazy { intent.getBooleanExtra("subject_special", false) }
    private val mSubjectId: Int by lazy { intent.getIntExtra("subject_id", -1) }
    private val mSubjectTitle: String? by lazy { intent.getStringExtra("subject_title") }

    override fun getLayoutId(): Int = R.layout.activity_stage

    override fun getContainerId(): Int = R.id.fl_container

    override fun createFragment(): IFragment<out IViewModel> {
        return createStageFragment()
    }


    fun createStageFragment(): StageFragment {

        // A missing subject title is passed as an empty string, so newInstance always receives a
        // non-null title.
        return StageFragment.newInstance(mShowType, mIsSubject, mSubjectId, mIsSubjectSpecial, mSubjectTitle ?: "")
    }
}

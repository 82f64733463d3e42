/*
 * Shows a scrollable detail page for either a decoration stage or a subject, chosen by the
 * arguments packed in newInstance and read back through lazy properties. initViews builds the
 * adapter with no data yet and wires the title, scroll, price and chat listeners. initSubViews
 * observes the view model's LiveData, and lazyLoad starts the matching load, so each loaded bean
 * flows from the view model through the observer into the adapter. The observer and onResume both
 * use lateinit fields set in initViews, so initViews must run before either of them.
 */
package com.valmetor.decoration.dec.ui.stage

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.utils.SpUtils
import com.base.utils.StatusBarHelper
import com.base.widget.ObserveRecyclerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.StageBean
import com.valmetor.decoration.dec.frame.IOrderFragment
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_stage.*

@SensorsDataFragmentTitle(title = "")
class StageFragment : IOrderFragment<StageViewModel>() {
    // Subject mode loads by mSubjectId, and any other mode loads by mShowType; the result arrives
    // through the LiveData observed in initSubViews, not as a return value.
    override fun lazyLoad() {
        if (mIsSubject) {
            mViewModel.loadSubject(mSubjectId)
        } else {
            mViewModel.loadStage(mShowType)
        }
    }

    // Each argument is read only on first access, and arguments!! throws if the fragment has no
    // Bundle, so instances should come from newInstance; the defaults are show type 1, not a
    // subject, not special, and subject id -1.
    private val mShowType: Int by lazy { arguments!!.getInt("show_type", 1) }
    private val mIsSubject: Boolean by lazy { arguments!!.getBoolean("subject_type", false) }
    private val mIsSubjectSpecial: Boolean by lazy { arguments!!.getBoolean("subject_special", false) }
    private val mSubjectId: Int by lazy { arguments!!.getInt("subject_id", -1) }
    private val mSubjectTitle: String by lazy { arguments!!.getString("subject_title", "") }
    // Stays null until the first LiveData value arrives, which is why the adapter is first built
    // with a null bean.
    private var stageBean: StageBean? = null
    private lateinit var mAdapter: StageAdapter
    // Loaded in initViews and started in onResume, so onResume relies on initViews having already
    // run.
    private lateinit var mAnim: Animation

    companion object {
        /**
         * The Bundle keys written here must match the keys the lazy properties read, or those
         * properties silently fall back to their defaults.
         */
        fun newInstance(
            showType: Int,
            isSubject: Boolean,
            subjectId: Int,
            isSubjectSpecial: Boolean,
            title: String
        ): StageFragment {
            val fragment = StageFragment()
            val bundle = Bundle()
            bundle.putInt("show_type", showType)
            bundle.putBoolean("subject_type", isSubject)
            bundle.putBoolean("subject_special", isSubjectSpecial)
            bundle.putInt("subject_id", subjectId)
            bundle.putString("subject_title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageName(): String {
        return if(mIsSubject) "" else ""
    }

    // In stage mode the title comes from the arguments and is drawn in white; in subject mode it
    // is coloured differently and is later replaced by the loaded bean's title.
    override fun initViews() {
        super.initViews()
        if (!mIsSubject) {
            // Show types 1 to 4 all assign the same expression, and any other show type leaves the
            // title text as the layout defines it.
            when (mShowType) {
                1 -> {
                    tv_stage_title.text = if (mSubjectTitle.isEmpty()) "" else mSubjectTitle
                }
                2 -> {
                    tv_stage_title.text = if (mSubjectTitle.isEmpty()) "" else mSubjectTitle
                }
                3 -> {
                    tv_stage_title.text = if (mSubjectTitle.isEmpty()) "" else mSubjectTitle
                }
                4 -> {
                    tv_stage_title.text = if (mSubjectTitle.isEmpty()) "" else mSubjectTitle
                }
            }
            tv_stage_title.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        } else {
            tv_stage_title.setTextColor(ContextCompat.getColor(context!!, R.color.color_stage_title))
        }
        // Pads the divider bar by the status bar height so its content sits below the status bar.
        dividerBar.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        val manager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        rv_stage.layoutManager = manager
        // The special flag reaches the adapter only when the page is both a subject and special,
        // and the last argument is true only in stage mode.
        mAdapter = StageAdapter(context!!, stageBean, mIsSubject && mIsSubjectSpecial, !mIsSubject)
        rv_stage.adapter = mAdapter
        // At the top of the list both bars become transparent and the icon and text turn light;
        // after scrolling, the bars become opaque and the text turns dark.
        rv_stage.setOnRecyclerViewScrollListener(object : ObserveRecyclerView.OnRecyclerScrollListener {
            override fun onScroll(isTop: Boolean, scrollY: Int) {
                if (isTop) {
                    topBar.alpha = 0f
                    dividerBar.alpha = 0f
                    iv_back.setImageResource(R.drawable.icon_back_white)
                    if (mIsSubject) {
                        tv_stage_title.setTextColor(ContextCompat.getColor(context!!, R.color.color_stage_title))
                    } else {
                        tv_stage_title.setTextColor(ContextCompat.getColor(context!!, R.color.color_white))
                    }
                    tv_price.setTextColor(ContextCompat.getColor(context!!, R.color.color_white))
                } else {
                    topBar.alpha = 1f
                    dividerBar.alpha = 1f
                    iv_back.setImageResource(R.drawable.icon_back)
                    tv_stage_title.setTextColor(ContextCompat.getColor(context!!, R.color.color_3))
                    tv_price.setTextColor(ContextCompat.getColor(context!!, R.color.color_3))
                }
            }
        })
        iv_back.setOnClickListener { activity?.finish() }
        // Logs a Umeng event for the current mode, where show type 4 reuses the event name of type
        // 1, then opens the booking dialog with the current title text.
        tv_price.setOnClickListener {
            //专题点击行为
            if (mIsSubject) {
                MobclickAgent.onEvent(context, "subject_detail_price")
            } else {   //阶段点击行为
                when (mShowType) {
                    1 -> MobclickAgent.onEvent(context, "dec_pre_detail_price")
                    2 -> MobclickAgent.onEvent(context, "dec_chose_detail_price")
                    3 -> MobclickAgent.onEvent(context, "dec_last_detail_price")
                    4 -> MobclickAgent.onEvent(context, "dec_pre_detail_price")
                }
            }
            showBookingDialog( "subject_detail_order","", "", tv_stage_title.text.toString())

        }

        mAnim = AnimationUtils.loadAnimation(context, R.anim.animal_scale_home_service)
        iv_design.setOnClickListener {
            // The chat link is read from shared preferences, and the click does nothing when the
            // link is null, empty or the literal text "null".
            val chatUrl = SpUtils.getString(context!!, "props", "", "")
            if (!chatUrl.isNullOrEmpty() && chatUrl != "null") {
                //专题点击行为
                if (mIsSubject) {
                    MobclickAgent.onEvent(context, "subject_detail_design")
                    EventTracker.track(mapOf(    "button_name" to "",
                        "source_module" to "",
                        "page_name" to tv_stage_title.text.toString()
                    ), "IMClick")
                } else {   //阶段点击行为
                    MobclickAgent.onEvent(context, "dec_detail_design")
                    EventTracker.track( mapOf(      "button_name" to "",
                        "source_module" to "",
                        "page_name" to tv_stage_title.text.toString()
                    ), "IMClick")
                }
                MeiqiaUtils.openWebPage(chatUrl, "")
            }
        }
    }


    override fun initSubViews() {
        super.initSubViews()
        // Each emitted bean replaces stageBean and is handed to the adapter; in subject mode it
        // also overwrites the title taken from the arguments.
        mViewModel.getStageLiveData().observe(this, Observer<StageBean> {
            stageBean = it
            mAdapter.setData(stageBean!!)
            if (mIsSubject) tv_stage_title.text = stageBean!!.title
        })
    }

    override fun onResume() {
        super.onResume()
        // Safe calls skip the animation when the view is gone; onStop clears it so it does not
        // keep running while the fragment is hidden.
        iv_design?.startAnimation(mAnim)
    }

    override fun onStop() {
        super.onStop()
        iv_design?.clearAnimation()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stage
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

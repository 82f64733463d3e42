/*
 * Shows owner cases behind three filters: area, house type and style. A CaseItemFragment child
 * does the listing. lazyLoad asks the view model for the filter conditions. The observer in
 * initSubViews copies each non-empty list, puts a 全部 entry with id -1 at its front, and rebuilds
 * the matching radio buttons or the horizontal style list. Each selection stores its id in areaId,
 * houseTypeId or caseStyleId and passes all three to caseItemFragment.setFilter. The starting
 * style id comes from the "data" argument.
 */
package com.valmetor.decoration.dec.ui.house

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.ConditionItemBean
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.umeng.analytics.MobclickAgent

@SensorsDataFragmentTitle(title = "全屋案例")
class HouseCaseFragment : IFragment<HouseCaseViewModel>() {

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(this.context) }
    /**
     * Both counters grow on every check, including the automatic check of the first entry. That
     * lets the listeners tell the automatic check apart from a user choosing 全部.
     */
    private var houseTypeClickCount = 0//户型点击打点次数
    private var areaClickCount = 0//面积点击打点次数
    /**
     * Assigned in initViews, and the filter listeners call it, so no selection may fire before
     * then.
     */
    private lateinit var caseItemFragment: CaseItemFragment

    private val areaTypeList = arrayListOf<ConditionItemBean>()
    private val houseTypeList = arrayListOf<ConditionItemBean>()
    private val caseStyleList = arrayListOf<ConditionItemBean>()

    private val imageViews = arrayListOf<AppCompatImageView>()
    /**
     * These let a checked listener uncheck its siblings, and each render clears and refills them.
     */
    private val areaButtons = arrayListOf<RadioButton>()
    private val houseTypeButtons = arrayListOf<RadioButton>()

    /**
     * -1 is also the id of every leading 全部 entry, so these defaults match 全部 being selected.
     */
    private var houseTypeId = -1//户型筛选id
    private var caseStyleId = -1
    private var areaId = -1//面积筛选id

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_case
    }

    override fun getPageName(): String {
        return "全屋案例列表"
    }

    override fun initViews() {
        super.initViews()
        parseCaseStyleId()

        requireView().findViewById<AppCompatTextView>(R.id.tv_house_type).text = "户型" //固定文案

        //将CaseItemFragment作为子fragment
        val transaction = childFragmentManager.beginTransaction()
        // This uses the caseStyleId already parsed from the arguments, which is why
        // parseCaseStyleId runs first.
        caseItemFragment = CaseItemFragment.newInstance(caseStyleId)
        transaction.add(R.id.fl_container, caseItemFragment)
        transaction.commit()
    }

    private fun parseCaseStyleId() {
        if(arguments == null)
            return
        val data = arguments?.getString("data")
        // Parsing through Float turns a value like "12.0" into 12, and "3.7" is truncated to 3.
        caseStyleId = data!!.toFloat().toInt()
    }


    override fun initSubViews() {
        super.initSubViews()
        // Each emission may rebuild any of the three filters, independently of the others.
        mViewModel.conditionLiveData.observe(this, Observer<HomeCaseConditionBean> { result ->
            if (result.areaTypeList?.isNullOrEmpty() == false) {
                areaTypeList.clear()
                areaTypeList.addAll(result.areaTypeList!!)
                // The 全部 entry sits at index 0, which the button listeners handle through the
                // click-count check.
                areaTypeList.add(0, ConditionItemBean("全部", -1, null, null))
                renderAreaFilters()
            }

            if (result.houseTypeList?.isNullOrEmpty() == false) {
                houseTypeList.clear()
                houseTypeList.addAll(result.houseTypeList!!)
                houseTypeList.add(0, ConditionItemBean("全部", -1, null, null))
                renderHouseTypeFilters()
            }

            if (result.caseStyleList?.isNullOrEmpty() == false) {
                caseStyleList.clear()
                caseStyleList.addAll(result.caseStyleList!!)
                caseStyleList.add(0, ConditionItemBean("全部", -1, null, null))
                setupStyleList()
            }
        })

    }

    private fun renderAreaFilters() {
        areaButtons.clear()
        val radioGroup = requireView().findViewById<RadioGroup>(R.id.rg_area)
        // Clearing both the group and areaButtons first keeps a repeated emission from leaving
        // stale buttons behind.
        radioGroup.removeAllViews()
        for (item in areaTypeList.withIndex()) {
            val layout = inflater.inflate(R.layout.item_house_case_condition, null);
            val rb = layout.findViewById<RadioButton>(R.id.rb);
            // Null, empty and the literal text "null" all leave the layout's own text on the
            // button.
            if (item.value.name.isNullOrEmpty().not() && item.value.name != "null") {
                rb.text = item.value.name
            }

            // The tag holds the id that the listener reads back into areaId.
            if (item.value.id != null) {
                rb.tag = item.value.id
            }

            // This fires both for user taps and for the programmatic check of the first button
            // below.
            rb.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Indexes 0 to 2 log their own events, and every later index shares the fourth
                    // event.
                    when (item.index) {
                        0 -> MobclickAgent.onEvent(context, "house_case_filter_area_first")
                        1 -> MobclickAgent.onEvent(context, "house_case_filter_area_second")
                        2 -> MobclickAgent.onEvent(context, "house_case_filter_area_third")
                        else -> MobclickAgent.onEvent(context, "house_case_filter_area_fourth")
                    }
                    // Unchecking the rest keeps a single area selected. Each unchecked button runs
                    // this listener with isChecked false and does nothing.
                    for (item in areaButtons) {
                        if (item != rb) {
                            item.isChecked = false
                        }
                    }
                    areaClickCount++
                    areaId = rb.tag as Int
                    // Worked case: the first render checks 全部, the count becomes 1 and no filter
                    // is sent. Picking index 2 makes the count 2 and sends one. Returning to 全部
                    // makes it 3 and sends one. A later re-render also sends, because the count is
                    // already above 1.
                    if (0 == item.index) {//全部
                        if (areaClickCount > 1) {//初始默认选中全部时不拉接口
                            caseItemFragment.setFilter(caseStyleId, houseTypeId, areaId)
                        }
                    } else {
                        caseItemFragment.setFilter(caseStyleId, houseTypeId, areaId)
                    }
                }
            }
            areaButtons.add(rb)
            requireView().findViewById<RadioGroup>(R.id.rg_area).addView(layout)
            // The check happens after the listener is attached and the button is in areaButtons,
            // so it runs the listener's full path.
            if (item.index == 0) {
                rb.isChecked = true
            }
        }
    }

    private fun renderHouseTypeFilters() {
        houseTypeButtons.clear()
        val radioGroup = requireView().findViewById<RadioGroup>(R.id.rg_houseType)
        radioGroup.removeAllViews()
        // Same flow as renderAreaFilters, but with houseTypeButtons, houseTypeId and
        // houseTypeClickCount.
        for (index in houseTypeList.withIndex()) {
            val layout = inflater.inflate(R.layout.item_house_case_condition, null);
            val rb = layout.findViewById<RadioButton>(R.id.rb);
            if (index.value.name.isNullOrEmpty().not() && index.value.name != "null") {
                rb.text = index.value.name
            }

            if (index.value.id != null) {
                rb.tag = index.value.id
            }

            rb.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Indexes 0 to 6 have distinct events, and any index from 7 up logs the eighth
                    // one.
                    when (index.index) {
                        0 -> MobclickAgent.onEvent(context, "house_case_filter_house_first")
                        1 -> MobclickAgent.onEvent(context, "house_case_filter_house_second")
                        2 -> MobclickAgent.onEvent(context, "house_case_filter_house_third")
                        3 -> MobclickAgent.onEvent(context, "house_case_filter_house_fourth")
                        4 -> MobclickAgent.onEvent(context, "house_case_filter_house_fifth")
                        5 -> MobclickAgent.onEvent(context, "house_case_filter_house_sixth")
                        6 -> MobclickAgent.onEvent(context, "house_case_filter_house_seventh")
                        else -> MobclickAgent.onEvent(context, "house_case_filter_house_eighth")
                    }
                    for (item in houseTypeButtons) {
                        if (item != rb) {
                            item.isChecked = false
                        }
                    }
                    houseTypeClickCount++
                    houseTypeId = rb.tag as Int
                    // The automatic check of 全部 is skipped only while houseTypeClickCount is 1.
                    if (0 == index.index) {//全部
                        if (houseTypeClickCount > 1) {//初始默认选中全部时不拉接口
                            caseItemFragment.setFilter(caseStyleId, houseTypeId, areaId)
                        }
                    } else {
                        caseItemFragment.setFilter(caseStyleId, houseTypeId, areaId)
                    }
                }
            }
            houseTypeButtons.add(rb)
            requireView().findViewById<RadioGroup>(R.id.rg_houseType).addView(layout)
            if (index.index == 0) {
                rb.isChecked = true
            }
        }
    }

    /**
     * A new adapter and layout manager are built on every call, so a repeated emission replaces
     * the whole style list.
     */
    fun setupStyleList() {
        val layoutManager = LinearLayoutManager(this.context!!, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.ReStay).layoutManager = layoutManager
        val adapter = ConditionAdapter(this.context)
        requireView().findViewById<RecyclerView>(R.id.ReStay).adapter = adapter
        adapter.setData(caseStyleList, caseStyleId)
        // Scrolls to the entry whose id equals caseStyleId. With the default -1, that is the 全部
        // entry at position 0.
        for (item in caseStyleList.withIndex()) {
            if (item.value.id != null && item.value.id == caseStyleId) {
                requireView().findViewById<RecyclerView>(R.id.ReStay).smoothScrollToPosition(item.index)
            }
        }

        adapter.setOnItemClickListener(object : ConditionAdapter.OnItemClickListener {
            // Unlike the radio filters, a style click always sends the filter with no count check,
            // and a missing id becomes -1.
            override fun onItemClick(position: Int) {
                caseStyleId = caseStyleList[position].id ?: -1
                caseItemFragment.setFilter(caseStyleId, houseTypeId, areaId)
            }
        })
    }

    /**
     * This only starts the request. The conditions reach the filters through the observer set in
     * initSubViews.
     */
    override fun lazyLoad() {
        mViewModel.loadConditions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}

/*
 * Shows three filter sets (area, house type, style) above a child EffectPictureItemFragment that
 * displays the filtered pictures. lazyLoad asks the view model for the filter conditions, and the
 * observer rebuilds each non-empty list with a leading "ALL" entry whose id is -1. It then renders
 * radio buttons for area and house type and a horizontal list for style. The listeners write the
 * selected ids into this fragment's internal fields and call setFilters on the child with all
 * three ids. parseStyleId must run before the child is created, because the child receives styleId
 * at creation.
 */
package com.valmetor.decoration.dec.ui.effect

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.ConditionItemBean
import com.valmetor.decoration.dec.ui.house.ConditionAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "")
class EffectPictureFragment : IFragment<EffectPictureViewModel>() {
    private val mInflater by lazy {
        LayoutInflater.from(context)
    }

    companion object {
        fun newInstance() = EffectPictureFragment()
    }

    /**
     * Created in initViews. The checked listeners and the style click handler all call setFilters
     * on it.
     */
    internal lateinit var mFragment: EffectPictureItemFragment

    /**
     * Counts checks of any house type or area button. The listeners use it to skip filtering on
     * the first, automatic check of position 0.
     */
    internal var houseTypeClickCount = 0
    internal var areaClickCount = 0

    /**
     * -1 means "ALL", the same id given to the leading entry in each list.
     */
    internal var styleId = -1
    internal var houseTypeId = -1
    internal var areaId = -1

    private val areaTypes = ArrayList<ConditionItemBean>() //面积
    private val houseTypes = ArrayList<ConditionItemBean>() //户型
    private val styleTypes = ArrayList<ConditionItemBean>() //风格

    private val imageViews = ArrayList<AppCompatImageView>()
    /**
     * Read by AreaCheckedListener so it can uncheck every button except the one just checked.
     * houseTypeButtons serves HouseTypeCheckedListener the same way.
     */
    internal val areaButtons = ArrayList<RadioButton>()
    internal val houseTypeButtons = ArrayList<RadioButton>()

    override fun initViews() {
        super.initViews()
        // Parsed first so that newInstance below receives the incoming style rather than -1.
        parseStyleId()
        //Fragment 容器
        val childFragmentTransaction = childFragmentManager.beginTransaction()
        mFragment = EffectPictureItemFragment.newInstance(styleId)
        childFragmentTransaction.add(R.id.fl_container, mFragment)
        childFragmentTransaction.commit()
    }

    // 参数为数字字符串，可能带小数部分
    private fun parseStyleId() {
        arguments?.let {
            val data = it.getString("data")
            // The value is parsed as a float and then truncated, so "12.0" gives 12 and "12.7"
            // gives 12. This runs only when arguments exist, which the activity sets only for a
            // non-empty value.
            styleId = data!!.toFloat().toInt()
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        // Each list is replaced only when its new data is non-empty. An empty or null list leaves
        // the earlier buttons or style list as they were.
        mViewModel.homeCaseCondition.observe(this, Observer {
            val areaTypeList = it.areaTypeList
            if (!areaTypeList.isNullOrEmpty()) {
                areaTypes.clear()
                areaTypes.addAll(areaTypeList)
                // Putting "ALL" at index 0 matches the listeners' position-0 handling and the -1
                // default ids.
                areaTypes.add(0, ConditionItemBean("ALL", -1,null,null))
                renderAreaFilters()
            }

            val houseTypeList = it.houseTypeList
            if (!houseTypeList.isNullOrEmpty()) {
                houseTypes.clear()
                houseTypes.addAll(houseTypeList)
                houseTypes.add(0, ConditionItemBean("ALL", -1,null,null))
                renderHouseTypeFilters()
            }


            val caseStyleList = it.caseStyleList
            if (!caseStyleList.isNullOrEmpty()) {
                styleTypes.clear()
                styleTypes.addAll(caseStyleList)
                styleTypes.add(0, ConditionItemBean("ALL", -1,null,null))
                setupStyleList()
            }
        })
    }


    private fun renderAreaFilters() {
        areaButtons.clear()
        // Both the button list and the group are cleared, so rendering again does not add
        // duplicate buttons.
        requireView().findViewById<RadioGroup>(R.id.rg_area).removeAllViews()
        areaTypes.forEachIndexed { index, bean ->
            val view = mInflater.inflate(R.layout.item_house_case_condition, null)
            val rb = view.findViewById<RadioButton>(R.id.rb)
            bean.name?.let {
                if (it.isNotEmpty() && it != "null") {
                    rb.text = it
                }
            }
            // A tag is set only when the id is non-null. The listener later reads it back as an
            // Int.
            bean.id?.let {
                rb.tag = it
            }

            // The listener is attached before the check below. Checking index 0 therefore runs it:
            // it logs the event, sets areaId to -1 and raises the count to 1 without filtering.
            rb.setOnCheckedChangeListener(AreaCheckedListener(index, rb,this))
            areaButtons.add(rb)
            requireView().findViewById<RadioGroup>(R.id.rg_area).addView(view)
            if (index == 0) {
                rb.isChecked = true
            }
        }
    }


    private fun renderHouseTypeFilters() {
        houseTypeButtons.clear()
        requireView().findViewById<RadioGroup>(R.id.rg_houseType).removeAllViews()
        houseTypes.forEachIndexed { index, bean ->
            val view = mInflater.inflate(R.layout.item_house_case_condition, null)
            val rb = view.findViewById<RadioButton>(R.id.rb)
            bean.name?.let {
                if (it.isNotEmpty() && it != "null") {
                    rb.text = it
                }
            }
            bean.id?.let {
                rb.tag = it
            }

            // Same order as the area buttons: attach first, so the default check of index 0 sets
            // houseTypeId through the listener.
            rb.setOnCheckedChangeListener(HouseTypeCheckedListener(index, rb,this))
            houseTypeButtons.add(rb)
            requireView().findViewById<RadioGroup>(R.id.rg_houseType).addView(view)
            if (index == 0) {
                rb.isChecked = true
            }
        }
    }

    fun setupStyleList() {
        val layoutManager = LinearLayoutManager(
            context!!,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.ReStay)
        recyclerView.layoutManager = layoutManager

        val adapter = ConditionAdapter(context)
        recyclerView.adapter = adapter
        // The adapter receives styleId, presumably to mark the current style.
        adapter.setData(styleTypes, styleId)
        // Scrolls to the entry whose id equals styleId. For example, styleId -1 matches "ALL" at
        // position 0.
        styleTypes.forEachIndexed { position, it ->
            it.id?.let {
                if (it == styleId) {
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }


        adapter.setOnItemClickListener(object : ConditionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // An entry with no id counts as "ALL" (-1). The other two filters keep their
                // current values.
                styleId = styleTypes[position].id ?: -1
                mFragment.setFilters(styleId, houseTypeId, areaId)
            }
        })

    }


    override fun lazyLoad() {
        // Loading waits until lazyLoad, and the observer set up in initSubViews renders the
        // result.
        mViewModel.loadHomeCaseCondition()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_case
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

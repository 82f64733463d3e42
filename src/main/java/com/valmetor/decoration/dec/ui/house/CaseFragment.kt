/*
 * Hosts a CaseItemFragment under a filter bar with three condition tabs (style, house type, area)
 * and turns option picks into filters for it. Condition lists arrive from the view model's
 * orderRepository2 and are copied into one list per tab. Opening a tab copies that tab's list into
 * currentItems, which feeds the adapter of the one shared rv_condition. selectedTab and
 * conditionExpanded together decide whether a tap on a tab opens, switches or closes the panel. A
 * picked option closes the panel, updates one of three ids and passes all three to the child's
 * setFilter, so initViews must have run first.
 */
package com.valmetor.decoration.dec.ui.house

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.frame.ui.IFragment
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.ConditionItemBean
import com.valmetor.decoration.dec.domain.model.HomeCaseConditionBean

/**
 * 业主案例
 */
class CaseFragment : IFragment<HouseCaseViewModel>() {

    /**
     * The child list that shows the cases; every filter choice reaches it through setFilter, so it
     * must be created before any panel is used.
     */
    private lateinit var caseItemFragment: CaseItemFragment

    private var gridAdapter: ConditionGridAdapter? = null
    private var listAdapter: ConditionListAdapter? = null

    /**
     * True while ll_condition_wrapper is visible; toggleConditionTab reads it together with
     * selectedTab to choose between closing and switching.
     */
    private var conditionExpanded: Boolean = false

    /** 0户风格 1户户型 2户面积 */
    private var selectedTab: Int = 0

    /**
     * One option list per tab, each starting with an id -1 entry once filled; currentItems is
     * refilled from one of them whenever a panel opens and is the list handed to the adapters.
     */
    private val areaItems: ArrayList<ConditionItemBean> = ArrayList()
    private val houseTypeItems: ArrayList<ConditionItemBean> = ArrayList()
    private val styleItems: ArrayList<ConditionItemBean> = ArrayList()
    private val currentItems: ArrayList<ConditionItemBean> = ArrayList()

    /**
     * Chosen id per dimension. The -1 default equals the id of each list's leading entry, so never
     * picking and picking that entry send the same value to setFilter.
     */
    private var styleId: Int = -1
    private var houseTypeId: Int = -1
    private var areaId: Int = -1

    override fun getLayoutId(): Int = R.layout.fragment_case

    /**
     * Adds the child list to fl_container and wires the three tab headers and the background v_bg.
     * Tapping the background hides the panel and resets all three arrows to the normal icon.
     */
    override fun initViews() {
        super.initViews()
        caseItemFragment = CaseItemFragment()
        childFragmentManager.beginTransaction()
            .a(R.id.fl_container, caseItemFragment)
            .c()
        caseItemFragment.setScrollListener(object : CaseItemFragment.OnScrollTopListener {
            override fun onScrollTopChanged(canScrollUp: Boolean) {
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_condition_style).setOnClickListener {
            toggleConditionTab(0)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_condition_house_type).setOnClickListener {
            toggleConditionTab(1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_condition_area).setOnClickListener {
            toggleConditionTab(2)
        }
        requireView().findViewById<View>(R.id.v_bg).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.GONE
            conditionExpanded = false
            requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_normal)
            requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_normal)
            requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_normal)
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        // Rebuilds an option list only when the bean's matching list is non-null and non-empty;
        // otherwise the earlier items stay. Each rebuilt list gets a selected id -1 entry at index
        // 0, which also drops any earlier selection. Example: 3 area types give 4 items with the
        // first one selected.
        viewModel.orderRepository2.observe(this, object : Observer<HomeCaseConditionBean> {
            override fun onChanged(bean: HomeCaseConditionBean) {
                if (bean.areaTypeList != null && bean.areaTypeList!!.isNotEmpty()) {
                    areaItems.clear()
                    areaItems.addAll(bean.areaTypeList!!)
                    areaItems.add(0, ConditionItemBean("全部", -1, null, null, true))
                }
                if (bean.houseTypeList != null && bean.houseTypeList!!.isNotEmpty()) {
                    houseTypeItems.clear()
                    houseTypeItems.addAll(bean.houseTypeList!!)
                    houseTypeItems.add(0, ConditionItemBean("全部", -1, null, null, true))
                }
                if (bean.caseStyleList != null && bean.caseStyleList!!.isNotEmpty()) {
                    styleItems.clear()
                    styleItems.addAll(bean.caseStyleList!!)
                    styleItems.add(0, ConditionItemBean("全部", -1, null, null, true))
                }
            }
        })
    }

    /**
     * Tapping the open tab closes the panel; any other tap opens the tapped tab. Example: tap
     * style opens it, tap style again closes it, tap area while style is open switches straight to
     * area.
     */
    private fun toggleConditionTab(tabIndex: Int) {
        if (conditionExpanded) {
            if (tabIndex == selectedTab) {
                requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.GONE
                conditionExpanded = false
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_normal)
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_normal)
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_normal)
            } else {
                showConditionPanel(tabIndex)
            }
        } else {
            showConditionPanel(tabIndex)
        }
    }

    /**
     * Records the tab before opening so that a second tap on it closes the panel. 0 opens style, 1
     * opens house type, and any other value, including 2, opens the area panel through
     * observeViewModel.
     */
    private fun showConditionPanel(tabIndex: Int) {
        selectedTab = tabIndex
        conditionExpanded = true
        when (tabIndex) {
            0 -> {
                if (conditionExpanded) {
                    showStyleCondition()
                }

            }
            1 -> {
                showHouseTypeCondition()
            }
            else -> {
                observeViewModel()
            }
        }
    }

    /**
     * Shows the style options in a 4-column grid and highlights only the style arrow.
     */
    private fun showStyleCondition(){
        requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_select)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_normal)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_normal)

        requireView().findViewById<RecyclerView>(R.id.rv_condition).setLayoutManager(GridLayoutManager(context, 4))
        currentItems.clear()
        currentItems.addAll(styleItems)
        // Created only once, and later openings reuse it after currentItems has been refilled in
        // place. The click listener is set again on every opening.
        if (gridAdapter == null) {
            gridAdapter = ConditionGridAdapter(context!!, currentItems, 4)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_condition).adapter = gridAdapter
        // A pick closes the panel and marks only the tapped index as selected in styleItems.
        // styleItems holds the same objects as currentItems, so the mark still shows on the next
        // opening. The list then reloads with all three current ids, and a null id on the picked
        // item throws.
        gridAdapter!!.setConditionClickListener(object : ConditionGridAdapter.ConditionClickListener {
            override fun onConditionClick(data: ConditionItemBean, position: Int, type: Int) {
                requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_normal)
                conditionExpanded = false
                for ((i, item) in styleItems.withIndex()) {
                    item.selected = (i == position)
                }
                styleId = data.id!!
                caseItemFragment.setFilter(styleId, houseTypeId, areaId)
            }
        })
    }

    /**
     * Follows the style panel but uses a vertical list and a new ConditionListAdapter on every
     * opening; a pick updates houseTypeId.
     */
    private fun showHouseTypeCondition(){
        requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_normal)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_select)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_normal)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        currentItems.clear()
        currentItems.addAll(houseTypeItems)
        requireView().findViewById<RecyclerView>(R.id.rv_condition).setLayoutManager(layoutManager)
        listAdapter = ConditionListAdapter(context!!, currentItems, 1)
        requireView().findViewById<RecyclerView>(R.id.rv_condition).adapter = listAdapter
        listAdapter!!.setConditionClickListener(object : ConditionGridAdapter.ConditionClickListener {
            override fun onConditionClick(data: ConditionItemBean, position: Int, type: Int) {
                requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_normal)
                conditionExpanded = false
                for ((i, item) in houseTypeItems.withIndex()) {
                    item.selected = (i == position)
                }
                houseTypeId = data.id!!
                caseItemFragment.setFilter(styleId, houseTypeId, areaId)
            }
        })
    }

    /**
     * Opens the area panel as a vertical list of areaItems with a new adapter each time; a pick
     * updates areaId.
     */
    private fun observeViewModel() {
        requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_style).setImageResource(R.drawable.icon_condition_arrow_normal)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_house_type).setImageResource(R.drawable.icon_condition_arrow_normal)
        requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_select)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        currentItems.clear()
        currentItems.addAll(areaItems)
        requireView().findViewById<RecyclerView>(R.id.rv_condition).setLayoutManager(layoutManager)
        listAdapter = ConditionListAdapter(context!!, currentItems, 2)
        requireView().findViewById<RecyclerView>(R.id.rv_condition).adapter = listAdapter
        listAdapter!!.setConditionClickListener(object : ConditionGridAdapter.ConditionClickListener {
            override fun onConditionClick(data: ConditionItemBean, position: Int, type: Int) {
                requireView().findViewById<LinearLayout>(R.id.ll_condition_wrapper).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.iv_condition_area).setImageResource(R.drawable.icon_condition_arrow_normal)
                conditionExpanded = false
                for ((i, item) in areaItems.withIndex()) {
                    item.selected = (i == position)
                }
                areaId = data.id!!
                caseItemFragment.setFilter(styleId, houseTypeId, areaId)
            }
        })
    }

    /**
     * Requests the condition lists. The option lists stay empty until the observer in initSubViews
     * gets a bean, so a panel opened before then shows no options.
     */
    override fun lazyLoad() {
        viewModel.loadConditions()
    }

    override fun getPageName(): String = "业主案例"

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

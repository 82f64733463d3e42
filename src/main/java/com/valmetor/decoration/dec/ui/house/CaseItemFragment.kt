/*
 * Shows a paged, two-column staggered grid of HouseCaseBean items filtered by style, house type
 * and area ids. Each request goes through the view model with the current ids and the base class's
 * page and pageSize. Results come back through caseListLiveData, where page decides whether they
 * replace or extend caseItems. A parent changes the filters with setFilter, which restarts at page
 * 1, and can register an OnScrollTopListener to learn whether the list has left its top.
 */
package com.valmetor.decoration.dec.ui.house

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.frame.ui.IRefreshFragment
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "全屋案例")
class CaseItemFragment : IRefreshFragment<HouseCaseViewModel>() {

    /**
     * caseAdapter is backed by caseItems, which updateCaseList and clearCaseList change in place
     * and then report to the adapter.
     */
    private lateinit var caseAdapter: HouseCaseAdapter
    private var scrollListener: OnScrollTopListener? = null
    /**
     * Filter ids sent with every request; all three start at -1.
     */
    private var houseTypeId = -1
    private var styleId = -1
    private var areaId = -1
    private val caseItems = ArrayList<HouseCaseBean>()

    companion object {
        // Stores styleId under the key "stayID", which initViewModel reads back with -1 as the
        // fallback. CaseFragment uses the plain constructor, so there styleId starts at -1.
        fun newInstance(styleId: Int): CaseItemFragment {
            val fragment = CaseItemFragment()
            val bundle = Bundle()
            bundle.putInt("stayID", styleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViewModel() {
        setRefreshBackground(R.color.color_white)


        // Two columns. GAP_HANDLING_NONE stops the layout manager from moving items to fill gaps.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mRecyclerView.layoutManager = manager
        mRecyclerView.itemAnimator = null
        setRecyclerLargeMargin()
        caseAdapter = HouseCaseAdapter(context!!, caseItems)
        mRecyclerView.adapter = caseAdapter

        setupScrollListener()

        // Only an argument bundle overrides the default -1 style id.
        arguments?.let {
            styleId = it.getInt("stayID", -1)
        }
    }

    /**
     * After each scroll, reports whether the list can still scroll up, which means it is away from
     * the top.
     */
    private fun setupScrollListener() {
        mRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            val canScrollUp = mRecyclerView.canScrollVertically(-1)
            scrollListener?.onScrollTopChanged(canScrollUp)
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        // A null or empty result goes to clearCaseList and anything else to updateCaseList; both
        // then branch on page.
        mViewModel.caseListLiveData.observe(this, object : Observer<List<HouseCaseBean>?> {
            override fun onChanged(list: List<HouseCaseBean>?) {
                if (list.isNullOrEmpty()) {
                    clearCaseList()
                } else {
                    updateCaseList(list)
                }
            }
        })
    }

    private fun clearCaseList() {
        // When page is above 1, existing items are kept and a toast is shown.
        // Otherwise, the list is emptied.
        if (page > 1) {
            mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
        } else {
            caseItems.clear()
            caseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Page 1 replaces the list, and later pages append and report only the new range. Example:
     * with 20 items shown and 10 arriving for page 2, the insert is reported at position 20 with a
     * count of 10.
     */
    private fun updateCaseList(list: List<HouseCaseBean>) {
        val size = caseItems.size
        if (page > 1) {
            caseItems.addAll(list)
            caseAdapter.notifyItemRangeInserted(size, list.size)
        } else {
            caseItems.clear()
            caseItems.addAll(list)
            caseAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Resets page to 1 so the next result replaces the list instead of extending it. It then
     * scrolls to the top and requests the first page with the new ids.
     */
    fun setFilter(styleId: Int, houseTypeId: Int, areaId: Int) {
        this.houseTypeId = houseTypeId
        this.styleId = styleId
        this.areaId = areaId
        page = 1
        mRecyclerView.scrollToPosition(0)
        lazyLoad()
    }

    override fun loadData() {
        mViewModel.loadMoreCases(styleId, houseTypeId, areaId, page, pageSize)
    }

    override fun loadMore() {
        mViewModel.loadCases(styleId, houseTypeId, areaId, page, pageSize)
    }

    override fun lazyLoad() {
        mViewModel.loadCases(styleId, houseTypeId, areaId, page, pageSize)
    }

    fun setScrollListener(listener: OnScrollTopListener) {
        scrollListener = listener
    }

    interface OnScrollTopListener {
        fun onScrollTopChanged(canScrollUp: Boolean)
    }

    override fun getPageName(): String = "业主案例"

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

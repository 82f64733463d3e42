/*
 * Shows a paged, two-column staggered list of house cases and keeps it in step with
 * HouseCaseViewModel. Each value on caseListLiveData goes to clearCases or updateCases, which use
 * the inherited page number to decide between replacing the list and appending to it. When
 * refreshLiveData turns false, the refresh and load-more indicators stop. The three filter fields
 * start at -1, which the view model treats as no filter. houseCases is the one list shared with
 * the adapter, so it is changed in place and the adapter is notified after each change.
 */
package com.valmetor.decoration.dec.ui.house

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.frame.ui.IRefreshFragment
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

/**
 * 全屋案例页
 */
@SensorsDataFragmentTitle(title = "全屋案例")
class HouseCaseItemFragment: IRefreshFragment<HouseCaseViewModel>() {

    companion object

    private lateinit var mAdapter: HouseCaseAdapter2
    private var houseType = -1
    private var styleType = -1
    private var areaType = -1
    private val houseCases = arrayListOf<HouseCaseBean>()

    override fun initViewModel() {
        // With gap handling off, the layout manager does not move items between the two columns to
        // fill gaps. The null item animator removes change animations when the whole list is
        // replaced.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        recyclerView.itemAnimator = null
        setRecyclerDefaultMargin()
        // context!! throws if the fragment is not attached. The adapter receives houseCases
        // itself, so later edits to that list appear once it is notified.
        mAdapter = HouseCaseAdapter2(context!!, houseCases)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object:OnItemClickListener {
            override fun onItemClick(position: Int) {
            }

        })
    }

    override fun initSubViews() {
        super.initSubViews()
        viewModel.refreshLiveData.observe(this, Observer {
            if (!it) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            }
        })
        viewModel.caseListLiveData.observe(this, Observer {
            if (it.isNullOrEmpty()) {
                clearCases()
            } else {
                updateCases(it)
            }
        })
    }

    private fun clearCases() {
        // An empty result after the first page keeps the current cases and only shows a toast. On
        // the first page it empties the list.
        if (page > 1) {
            viewModel.uiEvent2.toastEvent.show("更多内容敬请期待")
        } else {
            houseCases.clear()
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun updateCases(list: List<HouseCaseBean>) {
        val oldSize = houseCases.size
        // Appending reports only the new range: with 20 cases held and 10 received, items 20 to 29
        // are reported as inserted.
        if (page > 1) {
            houseCases.addAll(list)
            mAdapter.notifyItemRangeInserted(oldSize, list.size)
        } else {
            houseCases.clear()
            houseCases.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The initial load goes through loadMoreCases, which never shows a loading dialog. Load-more
     * and lazy loads use loadCases, whose dialog appears only for page 1.
     */
    override fun loadData() {
        viewModel.loadMoreCases(styleType, houseType, areaType, page, pageSize)
    }

    override fun loadMore() {
        viewModel.loadCases(styleType, houseType, areaType, page, pageSize)
    }

    override fun lazyLoad() {
        viewModel.loadCases(styleType, houseType, areaType, page, pageSize)
    }

    override fun getPageName(): String {
        return "全屋案例列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

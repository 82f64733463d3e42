/*
 * Shows a refreshable screen made of a featured designer list and a paged designer list, both
 * filled from DesignListViewModel and shown by DesignerAdapter. Every load, whether first, refresh
 * or load-more, requests both lists using the current area code and page. Paged results either
 * replace or extend the list, depending on the page number. Item taps open a designer's detail
 * link and chat taps submit a consult. When the page is shown again, the popularity count of the
 * designer last chatted with is updated.
 */
package com.valmetor.decoration.dec.ui.design

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.frame.ui.IRefreshFragment
import com.base.utils.SpUtils
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.ui.decoration.DesignerAdapterActions
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "")
class DesignListFragment : IRefreshFragment<DesignListViewModel>() {

    /**
     * The observers change these same list instances that were passed to the adapter, then notify
     * the adapter of the change.
     */
    private val designers = ArrayList<StarDesignerBean>()
    private val moreDesigners = ArrayList<StarDesignerBean>()
    private var areaCode: String? = null

    private lateinit var mDesignerAdapter: DesignerAdapter
    /**
     * Holds the moreDesigners index of the last chat tap; -1 means no chat has been tapped yet.
     */
    private var selectedIndex = -1

    override fun getPageName(): String {
        return ""
    }

    companion object {
        fun newInstance() = DesignListFragment()
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.starDesigners.observe(this, {
            if (it.isNullOrEmpty()) {
                designers.clear()
            } else {
                designers.clear()
                designers.addAll(it)
            }
            mDesignerAdapter.notifyDataSetChanged()
        })

        mViewModel.designerList.observe(this, {
            if (it.isNullOrEmpty()) {
                updateEmptyState()
            } else {
                appendDesigners(it)
            }
        })
    }


    override fun initViewModel() {
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mDesignerAdapter = DesignerAdapter(context!!, designers, moreDesigners)
        mRecyclerView.adapter = mDesignerAdapter
        mDesignerAdapter.setCallback(object : DesignerAdapterActions.Callback {
            override fun onItemClick(position: Int) {
                // The position is used directly as an index into moreDesigners. A detail link that
                // is empty or is the literal string "null" opens nothing.
                val detailLink = moreDesigners[position].detailLink
                if (!detailLink.isNullOrEmpty() && detailLink != "null") {
                    MeiqiaUtils.openMeiqia(detailLink, true, 3, false, moreDesigners[position].id.toString(), null, "")
                }
            }

            override fun onChatClick(position: Int) {
                selectedIndex = position
                mViewModel.submitConsult(moreDesigners[position].id)
                // The consult is submitted on every chat tap, but the web page and the tracking
                // event follow only when the stored "props" string is non-empty.
                if (SpUtils.getString(context!!, "props", "", "").length > 0) {
                    MeiqiaUtils.openWebPage(SpUtils.getString(context!!, "props", "", ""), "")
                    EventTracker.track(
                        mapOf(
                            "button_name" to "",
                            "source_module" to "",
                            "page_name" to ""
                        ), "IMClick"
                    )
                }
            }
        })
    }

    private fun updateEmptyState() {
        // When a later page comes back empty, the rows already loaded stay and only a toast is
        // posted. On page one, an empty result clears the paged list.
        if (page > 1) {
            mViewModel.uiEvent.toastEvent.post("更多设计师在路上")
        } else {
            moreDesigners.clear()
            mViewModel.uiEvent.toastEvent.post("")
            mDesignerAdapter.notifyDataSetChanged()
        }
    }

    private fun appendDesigners(list: List<StarDesignerBean>) {
        // Page one replaces the paged list, for example after a city change, while later pages
        // append to it. With a page size of 10, pages 1 and 2 give 20 rows.
        if (page > 1) {
            moreDesigners.addAll(list)
            mDesignerAdapter.notifyDataSetChanged()
        } else {
            moreDesigners.clear()
            moreDesigners.addAll(list)
            mDesignerAdapter.notifyDataSetChanged()
        }
    }

    fun reloadForArea(areaCode: String?) {
        this.areaCode = areaCode
        // Resetting to page one makes the next result replace the list rather than append to it.
        page = 1
        loadData()
    }

    override fun loadData() {
        lazyLoad()
    }

    override fun onPageShow() {
        super.onPageShow()
        // The bounds check skips the update when no chat was tapped or the list has since shrunk.
        // A null count becomes 0; otherwise the count grows by one, so 5 becomes 6.
        if (selectedIndex in moreDesigners.indices) {
            moreDesigners[selectedIndex].popularityCount =
                if (moreDesigners[selectedIndex].popularityCount == null) 0 else moreDesigners[selectedIndex].popularityCount!! + 1
        }
        // The adapter position is one more than the list index, so index 0 refreshes adapter row
        // 1.
        mDesignerAdapter.notifyItemChanged(selectedIndex + 1)
    }

    override fun loadMore() {
        lazyLoad()
    }

    override fun lazyLoad() {
        // Both loaders run on every load, so the featured list is requested again on refresh and
        // on load-more alike.
        mViewModel.loadDesigners()
        mViewModel.loadDesignerList(areaCode, page, pageSize)
    }
}

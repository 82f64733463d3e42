/*
 * Shows one home tab's cases as a two-column staggered grid, fetched page by page from ApiClient
 * by the tab's label. The tab's label, position and title come from arguments set in newInstance.
 * lazyLoad starts the first refresh, and pull-to-refresh reloads page 1. pageNum and pageSize are
 * shared by every request, and both are changed by the success callback. Item and link clicks send
 * two analytics events before opening the player or the link.
 */
package com.valmetor.module_home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.list.CaseListAdapter
import com.valmetor.library_base.base_fg.BaseLazyFragment
import com.valmetor.library_base.bean.CaseInfoBean
import api.ApiClient
import com.base.utils.DensityUtils
import app.util.AppRouter
import app.util.AnalyticsUtils
import com.valmetor.module_home.R
import com.valmetor.module_network.bean.ApiResponse
import app.network.ToastObserver
import app.network.ResultCallback
import app.recycler.SpaceItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlinx.android.synthetic.main.fg_home_tab.*

class ArticleFragment : BaseLazyFragment() {
    companion object {
        /**
         * Builds the fragment with its keys in the arguments bundle; the lazy fields below read
         * them back, so instances must come from here.
         */
        fun newInstance(mainLabelId: Int, position: Int, tabName: String): ArticleFragment {
            return ArticleFragment().apply {
                arguments = Bundle().apply {
                    putInt("mainLabelId", mainLabelId)
                    putInt("position", position)
                    putString("TitleName", tabName)
                }
            }
        }
    }

    // requireArguments throws if the fragment was made without newInstance.
    private val mainLabelId by lazy { requireArguments().getInt("mainLabelId") }
    private val position by lazy { requireArguments().getInt("position") }

    private val titleName by lazy { requireArguments().getString("TitleName", "") }
    // Holds the last page that loaded successfully; a load-more asks for the page after it.
    var pageNum = 1

    // Sent to the API as text, not as a number.
    private var pageSize = "10"

    private lateinit var mAdapter: CaseListAdapter
    private val mData = ArrayList<CaseInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.fg_home_tab
    }

    override fun initViews() {
        super.initViews()
        // The first tab asks for 30 items per page and every other tab for 10.
        if (position == 0) {
            pageSize = "30"
        } else {
            pageSize = "10"
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_base.layoutManager = layoutManager
        rv_base.itemAnimator = null
        // Adds the spacing only once, so a repeated initViews on the same list does not stack the
        // gaps.
        if (rv_base.itemDecorationCount == 0) {
            rv_base.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(requireActivity(), 8f)))
        }
        mAdapter = CaseListAdapter(requireActivity())
        rv_base.adapter = mAdapter
        // Pull-up loading is off, so here the next page comes only from the top-up in
        // getArticleList.
        sr_base.setEnableLoadMore(false)
        sr_base.setOnMultiListener(object : SimpleMultiListener() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getArticleList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getArticleList(true)
            }

            override fun onHeaderMoving(header: RefreshHeader, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {

            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }
        })

        // The lambda's position shadows the fragment's tab position. Only the tapped case is
        // passed on, together with its list index and the current pageNum.
        mAdapter.setCaseSelectListener { position, caseList, bannerName ->
            mAdapter.notifyItemChanged(position)
            val caseInfo = java.util.ArrayList<CaseInfoBean>()
            caseInfo.add(caseList[position])
            AnalyticsUtils.trackBannerClick(titlePrefix, subtitle, title, bannerName)
            val map = HashMap<String, String>()
            map["page_type"] = titlePrefix
            map["banner_belong_area"] = "首页瀑布流"
            map["banner_name"] = bannerName
            map["banner_url"] = caseList[position].detailLink
            AnalyticsUtils.trackSensorsEvent(map, "BannerClick")
            AppRouter.openPlayer(caseInfo, position, pageNum, null, buildTitle(bannerName))
        }
        // Follows the same analytics steps as a case tap, then routes the link instead of opening
        // the player.
        mAdapter.setLinkListener { _, linkUrl, bannerName ->
            AnalyticsUtils.trackBannerClick(titlePrefix, subtitle, title, bannerName)
            val map = HashMap<String, String>()
            map["page_type"] = titlePrefix
            map["banner_belong_area"] = "首页瀑布流"
            map["banner_name"] = bannerName
            map["banner_url"] = linkUrl
            AnalyticsUtils.trackSensorsEvent(map, "BannerClick")
            AppRouter.handleUrlWithSource(activity, linkUrl, buildTitle(bannerName))
        }
    }

    // Sets the page labels before the first request so that click tracking can read them.
    override fun lazyLoad() {
        titlePrefix = "首页"
        subtitle = "瀑布流"
        getArticleList(true)
    }


    private fun getArticleList(isRefresh: Boolean) {
        // A refresh asks for page 1, and a load-more for the next page; pageNum moves on success.
        val requestPage = if (isRefresh) 1 else pageNum + 1

        // A label of 0 is sent as an empty string; any other id is sent as its decimal text.
        var mainLabel: String? = mainLabelId.toString()
        if (0 == mainLabelId) {
            mainLabel = ""
        }
        ApiClient.getInstance().fetchCaseList(mainLabel, requestPage, pageSize).observe(this, ToastObserver(object : ResultCallback<ApiResponse<List<CaseInfoBean>>>() {
            override fun onFinish() {
                super.onFinish()
                // Both are closed because one callback serves both refresh and load-more.
                sr_base.finishRefresh()
                sr_base.finishLoadMore()
            }

            override fun onSuccess(data: ApiResponse<List<CaseInfoBean>>) {
                // pageNum changes only on success, so a failed load-more asks for the same page
                // again.
                pageNum = requestPage
                if (!isRefresh) {
                    mAdapter.appendItems(data.data)
                } else {
                    mAdapter.setItems(data.data)
                }
                // A short first page is topped up with the next page of ten
                if (data.data.size < 10 && pageNum == 1) {
                    // Later pages use ten items. The call below asks for page 2, so the top-up
                    // runs only once.
                    pageSize = "10"
                    // For example, a first tab that gets 6 of 30 items sets the size to 10 and
                    // fetches page 2. That success has pageNum 2, so no further top-up runs.
                    getArticleList(false)
                }
            }
        }))
    }

}

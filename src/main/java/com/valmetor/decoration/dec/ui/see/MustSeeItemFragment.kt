/*
 * Shows the must-see items for one classification in a pull-to-refresh list that has no load-more.
 * The classify ID and display type come from the arguments that newInstance sets. Every request
 * goes through MustSeeViewModel.loadList with the current page. Results arrive through
 * listLiveData, and its observer replaces listData on page 1 or appends to it on later pages. The
 * adapter holds the same listData instance, so the list is changed in place and never reassigned.
 */
package com.valmetor.decoration.dec.ui.see

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.base.frame.ui.IRefreshFragment
import com.valmetor.decoration.dec.domain.model.MustSeeListBean
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

/**
 * 必看干货列表界面
 */
@SensorsDataFragmentTitle(title = "必看干货")
class MustSeeItemFragment : IRefreshFragment<MustSeeViewModel>() {

    private lateinit var mAdapter: MustSeeAdapter

    /**
     * Read lazily on first use; arguments!! throws if the fragment was built without the bundle
     * from newInstance, and a missing key yields 0.
     */
    private val mClassifyId: Int by lazy {
        arguments!!.getInt("classify_id", 0)
    }
    private val mDisplayType: Int by lazy {
        arguments!!.getInt("display_type", 0)
    }
    private val mDisplayTitle: String by lazy {
        arguments!!.getString("class_title", "")
    }

    private val listData = ArrayList<MustSeeListBean>()

    override fun initViewModel() {
        mRecyclerView.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        // mAdapter is lateinit and first assigned here, so this must run before listLiveData
        // reaches onLoadEmpty or onLoadResult, or the access throws.
        mAdapter = MustSeeAdapter(context!!, mDisplayType, listData)
        mRecyclerView.adapter = mAdapter

        // 不需要上拉加载更多
        mSmartRefreshLayout.setEnableLoadMore(false)
    }

    override fun initSubViews() {
        super.initSubViews()

        mViewModel.listLiveData.observe(this, Observer { data ->
            if (data.isNullOrEmpty()) onLoadEmpty()
            else onLoadResult(data)
        })
    }

    private fun onLoadEmpty() {
        // An empty later page keeps the rows already shown and only shows a toast, while an empty
        // first page clears them.
        if (page > 1) mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
        else {
            listData.clear()
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun onLoadResult(data: List<MustSeeListBean>) {
        // Example: with 10 rows shown, a page 2 result of 10 gives 20 rows, while a page 1 result
        // of 10 replaces them with those 10.
        if (page > 1) listData.addAll(data)
        else {
            listData.clear()
            listData.addAll(data)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun loadData() {
        mViewModel.loadList(page, pageSize, mClassifyId, false)
    }

    /**
     * 回到第一页，已加载过时重新请求
     */
    fun reload() {
        // Resetting the page makes the next result replace rather than append; if the fragment is
        // not created yet, only the page changes.
        page = 1
        if (isCreated) {
            lazyLoad()
        }
    }

    override fun loadMore() {
        mViewModel.loadList(page, pageSize, mClassifyId, false)
    }

    override fun lazyLoad() {
        mViewModel.loadList(page, pageSize, mClassifyId, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops observers owned by this fragment so a later initSubViews does not add a second
        // one.
        mViewModel.listLiveData.removeObservers(this)
    }

    override fun getPageName(): String = "必看干货列表"

    companion object {
        fun newInstance(classifyId: Int, displayType: Int, classTitle: String): MustSeeItemFragment {
            val fragment = MustSeeItemFragment()
            val bundle = Bundle()
            bundle.putInt("classify_id", classifyId)
            bundle.putInt("display_type", displayType)
            bundle.putString("class_title", classTitle)
            fragment.arguments = bundle
            return fragment
        }
    }
}

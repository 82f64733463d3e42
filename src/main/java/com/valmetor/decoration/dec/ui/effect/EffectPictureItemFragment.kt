/*
 * Shows effect pictures in a two-column staggered grid, filtered by style, house type and area
 * type, and opens a detail route when a picture is tapped. The style comes from the "stayID"
 * argument that newInstance sets, and setFilters later overwrites all three filters and reloads
 * from page 1. Each load asks EffectPictureViewModel for a page, and the observer on its pictures
 * LiveData either replaces the items list or appends to it, depending on the current page.
 */
package com.valmetor.decoration.dec.ui.effect

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IRefreshFragment
import com.base.utils.LogUtils
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "效果图列表")
class EffectPictureItemFragment : IRefreshFragment<EffectPictureViewModel>() {

    private lateinit var mAdapter: EffectPictureAdapter
    /**
     * Handed to the adapter when it is created; this fragment changes the list in place and then
     * calls the matching notify method.
     */
    private val items = java.util.ArrayList<EffectPictureBean>()
    /**
     * -1 means no filter, and the view model leaves such values out of the request.
     */
    private var houseType = -1
    private var styleId = -1
    private var areaType = -1

    override fun getPageName(): String {
        return "效果图列表"
    }

    override fun initViewModel() {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, the grid does not move items between columns after layout to fill
        // gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mRecyclerView.setLayoutManager(manager)
        mRecyclerView.setItemAnimator(null)
        setRecyclerDefaultMargin()

        mAdapter = EffectPictureAdapter(context!!, items)
        mRecyclerView.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener(object : EffectPictureAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // Split the list position into a page number (10 items per page) and the index within it
                var mCurPage = 1 + i / 10
                var mRealPosition = i % 10
                ARouter.getInstance()
                    .build("/effect/picture/detail")
                    .withInt("effect_page", mCurPage)
                    .withInt("effect_position", mRealPosition)
                    .withInt("effect_house_type", houseType)
                    .withInt("style_id", styleId)
                    .withInt("effect_area_type", areaType)
                    .navigation()
                LogUtils.log("page", "cur page is " + mCurPage + " real pos is " + mRealPosition)
            }
        })

        // This runs after the click listener is set, but the listener reads the filter fields only
        // when clicked, so it sees this value.
        arguments?.let {
            styleId = it.getInt("stayID", -1)
        }
    }

    override fun initSubViews() {
        super.initSubViews()

        mViewModel.pictures.observe(this, Observer<List<EffectPictureBean>?> {
            // An empty result after page 1 keeps the current list and only shows a toast, while an
            // empty first page clears the list.
            if (it.isNullOrEmpty()) {
                if (page > 1) {
                    mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
                } else {
                    items.clear()
                    mAdapter.notifyDataSetChanged()
                }
            } else {
                val curSize = items.size
                if (page > 1) {
                    items.addAll(it)
                    // Example: with 10 items shown and 10 new ones arriving, rows 10 to 19 are
                    // reported as inserted.
                    mAdapter.notifyItemRangeInserted(curSize, it.size)
                } else {
                    items.clear()
                    items.addAll(it)
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    fun setFilters(pStyle: Int, pHouseType: Int, pArea: Int) {
        houseType = pHouseType
        styleId = pStyle
        areaType = pArea
        LogUtils.log("mylog", "mStyle is " + styleId + " ----mHouseType is " + houseType + "-----mAreaType is " + areaType)
        // Resetting to page 1 makes the observer replace the list instead of appending to it.
        page = 1
        lazyLoad()
    }

    override fun loadData() {
        // Uses the fetch that never shows the loading dialog, while loadMore and lazyLoad use the
        // one that shows it on page 1.
        mViewModel.fetchMorePictures(styleId, houseType, areaType, page, pageSize)
    }

    override fun loadMore() {
        mViewModel.fetchPictures(styleId, houseType, areaType, page, pageSize)
    }

    override fun lazyLoad() {
        mViewModel.fetchPictures(styleId, houseType, areaType, page, pageSize)
    }

    companion object Factory {
        fun newInstance(pStyleID: Int): EffectPictureItemFragment {
            val fragment = EffectPictureItemFragment()
            val bundle = Bundle()
            bundle.putInt("stayID", pStyleID)
            fragment.arguments = bundle
            return fragment
        }
    }
}

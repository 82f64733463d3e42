/*
 * Lists house cases for one style tab in a two-column staggered grid, fed by
 * ArticleViewModel.houseCases. loadData, loadMore and lazyLoad all request the inherited page and
 * pageSize. The observer then clears, keeps or extends the shared cases list, depending on whether
 * the result is empty and whether page is above 1. On page 1, a positive style type puts a banner
 * at the top. Tapping it logs analytics and opens the style detail route, and tapping a case opens
 * the player with its path, image and id.
 */
package com.valmetor.decoration.dec.ui.article

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IRefreshFragment
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.valmetor.decoration.util.EventTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.umeng.analytics.MobclickAgent

/**
 * 案例列表
 */
@SensorsDataFragmentTitle(title = "首页案例列表")
class ArticleFragment : IRefreshFragment<ArticleViewModel>() {


    /**
     * Read from the bundle that newInstance builds, and arguments!! throws if the fragment was
     * created without one. The style type goes into every load and also decides whether the banner
     * is inserted.
     */
    private val mStyleType by lazy { arguments!!.getInt("home_tab_type", 0) }
    private val mStyleBanner  by lazy { arguments!!.getString("home_tab_banner_url", "") }

    private val mStyleName by lazy { arguments!!.getString("style_name", "") }
    /**
     * Only the values 1 to 4 pick a Umeng event in onStyleClick. Any other value, including the
     * default 0, logs none.
     */
    private val mIndex by lazy { arguments!!.getInt("key_index", 0) }
    /**
     * Set by loadMore and cleared only in resetCases. It marks that an empty later page came from
     * a load-more request.
     */
    private var loadingMore = false
    private lateinit var mAdapter: ArticleAdapter
    /**
     * Shared with the adapter and changed in place, and each change is followed by the matching
     * notify call.
     */
    private val cases = arrayListOf<HouseCaseBean>()

    /**
     * These bundle keys must match the ones the lazy fields above read.
     */
    companion object ArticleFactory {
        fun newInstance(tabType: Int, bannerImage: String,index:Int, styleName: String): ArticleFragment {
            val fragment = ArticleFragment()
            val bundle = Bundle()
            bundle.putInt("home_tab_type", tabType)
            bundle.putString("home_tab_banner_url", bannerImage)
            bundle.putString("style_name", styleName)
            bundle.putInt("key_index",index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViewModel() {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Items keep their spans instead of being moved to close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mRecyclerView.layoutManager = layoutManager


        // With no item animator, the notifyItemChanged call on a tap rebinds the item without a
        // change animation.
        mRecyclerView.itemAnimator = null

        setRecyclerLargeMargin()
        // Only load more stays enabled, so this list has no pull-to-refresh.
        mSmartRefreshLayout.setEnableRefresh(false)

        mAdapter = ArticleAdapter(context!!, cases)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnStyleClickListener(object : ArticleAdapter.OnStyleClickListener {
            override fun onStyleClick() {
                when (mIndex) {
                    1 -> MobclickAgent.onEvent(context, "home_style_introduce_second")
                    2 -> MobclickAgent.onEvent(context, "home_style_introduce_third")
                    3 -> MobclickAgent.onEvent(context, "home_style_introduce_fourth")
                    4 -> MobclickAgent.onEvent(context, "home_style_introduce_fifth")
                }
                ARouter.getInstance().build("/style/detail")
                    .withInt("style_id", mStyleType)
                    .withString("style_name", mStyleName)
                    .navigation()
                // banner_name carries the style name, and banner_id is fixed at 0.
                EventTracker.track(
                    mapOf(
                        "page_type" to "首页",
                        "banner_belong_area" to "瀑布流",
                        "banner_name" to mStyleName,
                        "banner_id" to 0,
                        "url_page_name" to "风格详情页"
                    ),
                    "BannerClick"
                )
            }
        })

        mAdapter.setOnItemClickListener(object : ArticleAdapter.ItemClickListener {
            override fun onItemClick(position: Int?, id: Int?, path: String?, imagePath: String?, view: View) {
                // position and id are forced non-null, so a null from the adapter throws here.
                mAdapter.notifyItemChanged(position!!)
                val mBundle = Bundle()
                mBundle.putString("path",path)
                mBundle.putString("imagePath",imagePath)
                mBundle.putInt("id", id!!)
                ARouter.getInstance().build("/play/PlayerActivity").withBundle("bundle", mBundle).navigation(activity)
            }
        })
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.houseCases.observe(this, object : Observer<List<HouseCaseBean>> {
            override fun onChanged(list: List<HouseCaseBean>) {
                // An empty result goes to resetCases, which clears page 1 or leaves later pages
                // alone; anything else is appended.
                if (list.isNullOrEmpty()) {
                    resetCases()
                } else {
                    appendCases(list)
                }
            }


        })
    }

    /**
     * 重置 刷新&加载更多
     */
    private fun resetCases() {
        // When page is above 1, an empty result keeps the current list. The toast
        // shows only if loadMore started the request, and it shows once, because the flag is
        // cleared.
        if (page > 1) {
            if (loadingMore) {
                mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
                loadingMore = false
            }
        } else {
            cases.clear()
            mAdapter.notifyDataSetChanged()
        }
    }


    private fun appendCases(list: List<HouseCaseBean>) {
        val oldSize = cases.size
        if (page > 1) {
            cases.addAll(list)
            // For example, 20 cases plus 10 new ones gives notifyItemRangeInserted(20, 10).
            mAdapter.notifyItemRangeInserted(oldSize, list.size)
        } else {
            cases.clear()
            // Page 1 replaces the whole list. With a positive style type the banner takes position
            // 0, so a page of 10 cases shows 11 items.
            if (mStyleType>0) {
                //在顶部插入风格banner
                val styleBanner = HouseCaseBean(null,null,mStyleBanner,null,null,0,null,0,0,null,0,"")
                cases.add(styleBanner)
            }
            cases.addAll(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        mViewModel.loadHouseCases(mStyleType,page,pageSize)
    }

    override fun loadMore() {
        loadingMore = true
        // Same request as loadData and lazyLoad. Only the loadingMore flag set above differs.
        mViewModel.loadHouseCases(mStyleType,page,pageSize)
    }

    override fun lazyLoad() {
        mViewModel.loadHouseCases(mStyleType,page,pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is bound to the fragment itself, not to its view, so it is removed here to
        // stop updates reaching a list whose views are gone.
        mViewModel.houseCases.removeObservers(this)
    }
    override fun getPageName():String{
        return "首页瀑布流列表"
    }
}

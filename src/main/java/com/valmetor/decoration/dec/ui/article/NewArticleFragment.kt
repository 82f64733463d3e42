/*
 * Shows one style's house cases in a two-column staggered grid with paging. loadData, loadMore and
 * lazyLoad all ask the view model for the current page. The houseCases observer then either
 * appends the result or handles an empty one. The houseCases list is the adapter's backing data,
 * so every change to it is followed by an adapter notify call.
 */
package com.valmetor.decoration.dec.ui.article

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IRefreshFragment
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.umeng.analytics.MobclickAgent

class NewArticleFragment : IRefreshFragment<ArticleViewModel>() {

    /**
     * The adapter holds this list by reference; change it only together with a matching notify
     * call.
     */
    private val houseCases = ArrayList<HouseCaseBean>()
    private lateinit var mAdapter: ArticleAdapter
    /**
     * Only loadMore sets this flag, and handleEmptyResult clears it. The "no more" toast therefore
     * shows once per empty load-more and never on refresh.
     */
    private var showNoMoreHint = false

    /**
     * Each value is read lazily once from the arguments; the !! throws if the fragment was created
     * without arguments.
     */
    private val mStyleType by lazy {
        arguments!!.getInt("home_tab_type", 0)
    }


    private val mStyleBanner by lazy {
        arguments!!.getString("home_tab_banner_url", "")
    }


    private val mStyleName by lazy {
        arguments!!.getString("style_name", "")
    }

    private val mIndex by lazy {
        arguments!!.getInt("key_index", 0)
    }

    override fun initViewModel() {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mRecyclerView.layoutManager = staggeredGridLayoutManager
        // With the item animator removed, range inserts on later pages show up without animation.
        mRecyclerView.itemAnimator = null
        setRecyclerLargeMargin()

        mAdapter = ArticleAdapter(context!!, houseCases)
        mRecyclerView.adapter = mAdapter

        mAdapter.setOnStyleClickListener(object : ArticleAdapter.OnStyleClickListener {
            override fun onStyleClick() {
                // Index values 1 to 4 log an analytics event; any other index, including the
                // default 0, only navigates.
                when (mIndex) {
                    1 -> {
                        MobclickAgent.onEvent(context, "home_style_introduce_second")
                    }
                    2 -> {
                        MobclickAgent.onEvent(context, "home_style_introduce_third")
                    }
                    3 -> {
                        MobclickAgent.onEvent(context, "home_style_introduce_fourth")
                    }
                    4 -> {
                        MobclickAgent.onEvent(context, "home_style_introduce_fifth")
                    }
                    else -> {

                    }
                }
                ARouter.getInstance().build("/style/detail")
                    .withInt("style_id", mStyleType)
                    .withString("style_name", mStyleName)
                    .navigation()
            }
        })
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.houseCases.observe(this, object : Observer<List<HouseCaseBean>> {
            override fun onChanged(t: List<HouseCaseBean>) {
                // On an empty result, this branches by page: past page 1 it means no more data,
                // while on page 1 the list is cleared.
                if (t.isNullOrEmpty()) {
                    handleEmptyResult()
                } else {
                    appendHouseCases(t)
                }
            }
        })
    }

    private fun handleEmptyResult() {
        if (page > 1) {
            if (showNoMoreHint) {
                mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
                showNoMoreHint = false
            }
        } else {
            houseCases.clear()
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun appendHouseCases(list: List<HouseCaseBean>) {
        // lastIndex is taken before addAll so the insert range starts at the old size. For
        // example, 10 existing items plus 6 new ones gives notifyItemRangeInserted(10, 6).
        val lastIndex = houseCases.size
        if (page > 1) {
            houseCases.addAll(list)
            mAdapter.notifyItemRangeInserted(lastIndex, list.size)
        } else {
            houseCases.clear()
            // The header is a placeholder HouseCaseBean whose only meaningful field is the banner
            // URL. It always sits at position 0 because page 1 rebuilds the list.
            if (mStyleType > 0) {//添加头部风格说明
                houseCases.add(HouseCaseBean(null, null, mStyleBanner, null, null, 0, null, 0, 0, null, 0, ""))
            }
            houseCases.addAll(list)
            mAdapter.notifyDataSetChanged()

        }
    }

    override fun loadData() {
        mViewModel.loadHouseCases(mStyleType, page, pageSize)
    }

    override fun loadMore() {
        // The flag is set before the request so an empty reply to this load-more can show the
        // toast.
        showNoMoreHint = true
        mViewModel.loadHouseCases(mStyleType, page, pageSize)
    }

    override fun lazyLoad() {
        mViewModel.loadHouseCases(mStyleType, page, pageSize)
    }

    override fun getPageName(): String {
        return "首页瀑布流列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}

/*
 * Shows one author's cases in a two-column staggered grid and fills it page by page from the view
 * model. requestPage, onRefresh and onLoadMore all send the same loadAnchorInfo call built from
 * AuthorId, page and pageSize. The observer hands each result to the host activity, then appends,
 * replaces or empties the list. houseCases is the adapter's own backing list, so initViews must
 * create mAdapter before any result arrives.
 */
package com.valmetor.decoration.dec.ui.play.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.base.frame.ui.IRefreshFragment
import com.domain.model.AnchorInfoBean
import com.valmetor.decoration.dec.domain.model.HouseCaseBean
import com.valmetor.decoration.dec.ui.article.ArticleViewModel
import com.valmetor.decoration.dec.ui.article.HouseCaseAdapter
import com.valmetor.decoration.dec.ui.play.activity.AnchorInfoActivity
import com.orhanobut.logger.f_2
import com.shuyu.gsyvideoplayer.e.c_2

class AnchorinfoFragment : IRefreshFragment<ArticleViewModel>() {
    private lateinit var mAdapter: HouseCaseAdapter
    /**
     * Lazily read from the "id" argument, falling back to -1. arguments!! throws if the fragment
     * was created without arguments.
     */
    val PlayId by lazy { arguments!!.getInt("id", -1) }
    val AuthorId by lazy { arguments!!.getInt("AuthorId", -1) }
    /**
     * The adapter holds this same instance, so it is changed in place and followed by a notify
     * call rather than replaced.
     */
    private val houseCases: ArrayList<HouseCaseBean> = ArrayList()
    companion object

    override fun getPageTitle(): String {
        return "创作者首页"
    }

    override fun requestPage() {
        viewModel.loadAnchorInfo(AuthorId.toString(), page.toString(), pageSize.toString())
    }

    private fun updateCreatorList(list: List<HouseCaseBean>) {
        val oldSize = houseCases.size
        // Later pages append: with 10 rows already shown and 10 new ones, this calls
        // notifyItemRangeInserted(10, 10). Page 1 replaces everything.
        if (page > 1) {
            houseCases.addAll(list)
            mAdapter.notifyItemRangeInserted(oldSize, list.size)
        } else {
            houseCases.clear()
            houseCases.addAll(list)
            mAdapter.notifyDataSetChanged()
        }

        // The loop walks the whole accumulated list, so rows from earlier pages are visited again
        // on every load.
        houseCases.let {
            for (i in it) {
                f_2.a("---------------" + i.getVideoUrl())
                // preload the video of every case that has a usable url
                if (!i.getVideoUrl().isNullOrEmpty() && i.getVideoUrl()!="null") {
                    c_2.a(activity)
                            .a(i.getVideoUrl(), 10)

                }
            }

        }
    }

    override fun observeAnchorInfo() {
        super.observeAnchorInfo()
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // AnchorInfoActivity.
        viewModel.anchorInfoLiveData.observe(this, Observer<AnchorInfoBean> { bean ->
            (activity as AnchorInfoActivity).updateAnchorInfo(bean)
            if (bean.getCreatorData().isNullOrEmpty()) {
                resetList()
            } else {
                //更新列表
                updateCreatorList(bean.getCreatorData())
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers were registered with the fragment as owner, and the fragment lives longer than
        // its view.
        viewModel.anchorInfoLiveData.removeObservers(this)
    }

    /**
     * Set on refresh and cleared after one toast, so an empty later page shows the hint at most
     * once per refresh.
     */
    private var showNoMoreHint: Boolean = false

    override fun onRefresh() {
        showNoMoreHint = true
        viewModel.loadAnchorInfo(AuthorId.toString(), page.toString(), pageSize.toString())
    }

    override fun onLoadMore() {
        viewModel.loadAnchorInfo(AuthorId.toString(), page.toString(), pageSize.toString())
    }

    override fun initViews() {
        val mGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        mGridLayoutManager.a(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        recyclerView.layoutManager = mGridLayoutManager
        recyclerView.itemAnimator = null
        initRefreshLayout()
        mAdapter = HouseCaseAdapter(
                context!!, houseCases, PlayId
        )
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : HouseCaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int?, id: Int?, path: String?, imagePath: String?, view: View) {
                // position!! throws if the adapter reports a null position.
                mAdapter.notifyItemChanged(position!!)
                val bundle=Bundle()
                bundle.putString("path",path)
                bundle.putString("imagePath",imagePath)
                bundle.putInt("id",id!!)
                bundle.putBoolean("goPath",true)

                com.valmetor.decoration.dec.ui.common.transition.SharedElementLauncher.start(
                        activity,
                        view,

                        bundle
                )
            }
        })
    }

    private fun resetList(){
        // An empty page after the first means there are no more items. An empty first page clears
        // the grid.
        if(page>1){
            if(showNoMoreHint) {
                showNoMoreHint = false
                toast("更多内容敬请期待")
            }

        }else{
            houseCases.clear()
            mAdapter.notifyDataSetChanged()
        }
    }
}

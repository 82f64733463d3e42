/*
 * Provides a base fragment for paged lists: it inflates a fixed layout holding a
 * SmartRefreshLayout around a RecyclerView, and turns pull-to-refresh and load-more gestures into
 * the subclass's loadData and loadMore calls, keeping the page counter in between. When the view
 * model is an IRefreshViewModel, a false value on its refreshLiveData ends both spinners after a
 * short delay. Subclasses fill in initViewModel, loadData and loadMore, and can change the list
 * margins and refresh background once the view is set up.
 */
package com.base.frame.ui

import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.base.R
import com.base.frame.lifecycle.IRefreshViewModel
import com.base.frame.lifecycle.IViewModel
import com.base.utils.DensityUtils
import com.base.widget.RefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.lang.ref.WeakReference

/**
 * 带有刷新控件的fragment
 */
abstract class IRefreshFragment<VM : IViewModel> : IFragment<VM>() {
    /**
     * Current page number; refresh resets it to 1 and load-more raises it before calling loadMore,
     * so subclasses read it inside loadData and loadMore.
     */
    var page : Int = 1
    lateinit var container: LinearLayout
    lateinit var mSmartRefreshLayout: SmartRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    var pageSize = 10
        private set
    private val handler = RefreshHandler(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_refresh
    }

    /**
     * Order matters: initViews fills the lateinit views before initViewModel and the listener
     * setup use them, and context!! throws if the fragment is not attached.
     */
    override fun onViewInit(view: View) {
        super.onViewInit(view)
        initViews(view)
        initViewModel()
        mSmartRefreshLayout.setRefreshHeader(RefreshHeader(context!!))
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                //刷新动作
                page = 1
                loadData()
            }
        })
        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Incremented before loadMore runs, so after a refresh the first load-more sees
                // page 2.
                page += 1
                loadMore()
            }
        })
    }

    override fun initSubViews() {
        super.initSubViews()
        // Only IRefreshViewModel instances get the automatic stop; with other view models the
        // subclass must finish refresh and load-more itself.
        if (mViewModel is IRefreshViewModel) {
            val mViewModel = mViewModel as IRefreshViewModel
            mViewModel.refreshLiveData.observe(viewLifecycleOwner, Observer { b ->
                if (!b) {
                    // A true value is ignored; false finishes both load-more and refresh 500 ms
                    // later.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            mSmartRefreshLayout.finishLoadMore()
                            mSmartRefreshLayout.finishRefresh()
                        }
                    }, 500)
                }
            })
        }
    }

    abstract fun initViewModel()
    abstract fun loadData()
    abstract fun loadMore()

    private fun initViews(view: View) {
        container = view.findViewById(R.id.container)
        mSmartRefreshLayout = view.findViewById(R.id.sr_base)
        mRecyclerView = view.findViewById(R.id.rv_base)
    }

    fun setRefreshBackground(resId: Int) {
        mSmartRefreshLayout.setBackgroundResource(resId)
    }

    /**
     * With no layout params, creates MATCH_PARENT margin params with margins 4, 10, 4, 10 (left,
     * top, right, bottom) through DensityUtils.dp2px; existing params are cast to
     * FrameLayout.LayoutParams and get 4, 10, 0, 10, so the right margin differs between the two
     * paths.
     */
    fun setRecyclerDefaultMargin() {
        var params = mRecyclerView.layoutParams
        if (params == null) {
            params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(
                DensityUtils.dp2px(context!!, 4f), DensityUtils.dp2px(
                    context!!, 10f
                ), DensityUtils.dp2px(context!!, 4f), DensityUtils.dp2px(context!!, 10f)
            )
        } else {
            // 帧布局的FrameLayout.LayoutParams
            params = params as FrameLayout.LayoutParams
            params.setMargins(
                DensityUtils.dp2px(context!!, 4f), DensityUtils.dp2px(
                    context!!, 10f
                ), DensityUtils.dp2px(context!!, 0f), DensityUtils.dp2px(context!!, 10f)
            )
        }
        mRecyclerView.layoutParams = params
    }

    /**
     * Same two paths as setRecyclerDefaultMargin, but both give 7.5, 5, 3.5, 10; call it only
     * after onViewInit, since mRecyclerView is lateinit.
     */
    fun setRecyclerLargeMargin() {
        var params = mRecyclerView.layoutParams
        if (params == null) {
            params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.setMargins(
                DensityUtils.dp2px(context!!, 7.5f), DensityUtils.dp2px(
                    context!!, 5f
                ), DensityUtils.dp2px(
                    context!!, 3.5f
                ), DensityUtils.dp2px(context!!, 10f)
            )
        } else {
            // 帧布局的FrameLayout.LayoutParams
            params = params as FrameLayout.LayoutParams
            params.setMargins(
                DensityUtils.dp2px(context!!, 7.5f), DensityUtils.dp2px(
                    context!!, 5f
                ), DensityUtils.dp2px(
                    context!!, 3.5f
                ), DensityUtils.dp2px(context!!, 10f)
            )
        }
        mRecyclerView.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending finish runnable so it cannot run against the views after they are
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
    }

    /**
     * Plain Handler used for postDelayed; it holds the fragment only through a WeakReference and
     * adds no message handling of its own.
     */
    class RefreshHandler(fragment: IRefreshFragment<*>): Handler() {
        private var fragmentRef: WeakReference<IRefreshFragment<*>>?

        init {
            this.fragmentRef = WeakReference(fragment)
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}

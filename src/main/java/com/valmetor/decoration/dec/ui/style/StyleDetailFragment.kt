/*
 * Shows one style's details and, below them, a paged list of its effect pictures, loaded through
 * StyleViewModel. lazyLoad requests the style and page 1. Each load-more gesture increments page
 * and asks for ten more pictures. The observers merge results into effectPictures and hand it,
 * together with the current style, to StyleDetailAdapter. When refreshLiveData turns false, the
 * load-more spinner ends. Scrolling switches the top bar between a transparent overlay and an
 * opaque bar that shows the title.
 */
package com.valmetor.decoration.dec.ui.style

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.frame.ui.IFragment
import com.base.utils.StatusBarHelper
import com.base.widget.ObserveRecyclerView
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.domain.model.StyleBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "风格详情")
class StyleDetailFragment : IFragment<StyleViewModel>() {

    /**
     * newInstance sets these arguments. A fragment created without arguments throws here on first
     * access, because of the !!.
     */
    private val mStyleId by lazy { arguments!!.getInt("style_id",-1) }
    private val mStyleName by lazy { arguments!!.getString("style_name","") }

    /**
     * Stays null until the style observer fires, so the adapter starts without a style.
     */
    private var style: StyleBean? = null
    private lateinit var mAdapter: StyleDetailAdapter
    /**
     * This same list instance goes to the adapter's constructor and to every updateData call, and
     * the picture observer changes it in place.
     */
    private val effectPictures = ArrayList<EffectPictureBean>()

    /**
     * Pages are numbered from 1, and this value decides whether a result replaces the list or is
     * appended to it.
     */
    private var page = 1

    companion object FACTORY{
        fun newInstance(styleId: Int,styleName: String) =
            StyleDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("style_id", styleId)
                    putString("style_name",styleName)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_style_detail
    }

    override fun initViews() {
        super.initViews()
        // 顶部栏留出状态栏高度
        val statusHeight = StatusBarHelper.getStatusBarHeight()
        requireView().findViewById<FrameLayout>(R.id.dividerBar).setPadding(0, statusHeight, 0, 0)

        val layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        requireView().findViewById<ObserveRecyclerView>(R.id.rv_style).layoutManager = layoutManager
        mAdapter = StyleDetailAdapter(context!!,style, effectPictures,mStyleId)
        requireView().findViewById<ObserveRecyclerView>(R.id.rv_style).adapter = mAdapter

        // Pull-to-refresh is turned off, so only load-more drives paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.sr_layout).setOnLoadMoreListener {
            // The page is incremented before the request, so the first load-more asks for page 2.
            page++
            mViewModel.loadEffectPictures(mStyleId, page, 10)
        }

        requireView().findViewById<ObserveRecyclerView>(R.id.rv_style).setOnRecyclerViewScrollListener(object :
            ObserveRecyclerView.OnRecyclerScrollListener {
            // When isTop is true, the bars become transparent, the title is blanked and the back icon
            // turns white. Otherwise the bars are opaque and the style name shows in color_3.
            override fun onScroll(isTop: Boolean, scrollY: Int) {
                if (isTop) {
                    requireView().findViewById<View>(R.id.topBar).alpha = 0f
                    requireView().findViewById<FrameLayout>(R.id.dividerBar).alpha = 0f
                    requireView().findViewById<AppCompatTextView>(R.id.tv_stage_title).text = ""
                    requireView().findViewById<AppCompatImageView>(R.id.iv_back)
                        .setImageResource(R.drawable.icon_back_white)
                    requireView().findViewById<AppCompatTextView>(R.id.tv_stage_title).setTextColor(
                        ContextCompat.getColor(context!!, R.color.color_white)
                    )
                }else{
                    requireView().findViewById<View>(R.id.topBar).alpha = 1f
                    requireView().findViewById<FrameLayout>(R.id.dividerBar).alpha = 1f
                    requireView().findViewById<AppCompatImageView>(R.id.iv_back)
                        .setImageResource(R.drawable.icon_back)
                    requireView().findViewById<AppCompatTextView>(R.id.tv_stage_title).text = mStyleName
                    requireView().findViewById<AppCompatTextView>(R.id.tv_stage_title).setTextColor(
                        ContextCompat.getColor(context!!, R.color.color_3)
                    )
                }
            }
        })

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        // A new style replaces the old one and the adapter is re-rendered with the pictures
        // already loaded.
        mViewModel.getStyleLiveData().observe(this, object : Observer<StyleBean> {
            override fun onChanged(t: StyleBean) {
                style = t
                mAdapter.updateData(style, effectPictures)
            }
        })
        mViewModel.getEffectPicturesLiveData().observe(this, object : Observer<List<EffectPictureBean>?> {
            override fun onChanged(t: List<EffectPictureBean>?) {
                t.let {
                    // When a result is null or empty, the list is left unchanged. The toast
                    // appears only past page 1, so an empty first page shows nothing.
                    if (t.isNullOrEmpty()) {
                        if (page > 1) {
                            mViewModel.uiEvent.toastEvent.post("更多内容敬请期待")
                        }
                    } else {
                        // Page 1 replaces the list and later pages append to it. For example, ten
                        // items on page 1 plus ten on page 2 give twenty.
                        if (page == 1) {
                            effectPictures.clear()
                            effectPictures.addAll(t)
                        } else {
                            effectPictures.addAll(t)
                        }
                        mAdapter.updateData(style, effectPictures)
                    }
                }
            }
        })

        // Only false ends load-more, and StyleViewModel sets it to false in the complete block of
        // loadEffectPictures.
        mViewModel.refreshLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (!t) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.sr_layout).finishLoadMore()
                }
            }
        })
    }

    /**
     * The two requests run independently. Each observer re-renders whenever its own result
     * arrives, so the order of arrival does not matter.
     */
    override fun lazyLoad() {
        mViewModel.loadStyle(mStyleId)
        mViewModel.loadEffectPictures(mStyleId, page, 10)
    }

    /**
     * Uses the same title string as the SensorsDataFragmentTitle annotation.
     */
    override fun getPageName(): String {
        return "风格详情"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}

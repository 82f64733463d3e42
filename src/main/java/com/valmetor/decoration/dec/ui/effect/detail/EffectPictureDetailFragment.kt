/*
 * Shows effect pictures full screen in a swipeable BigPictureView and loads further pages as the
 * user reaches the end. Arguments from newInstance fix the starting page, the selected position
 * and the style, house-type and area-type filters. lazyLoad asks EffectPictureViewModel for a
 * page, and the pictures observer either fills the pager or appends to it. The fragment keeps its
 * own pictures list in step with the pager, so an index from onPageSelected is used directly as an
 * index into that list by bindItem. loading and currentPage are shared between the page listener
 * and both observers so that only one next page is requested at a time.
 */
package com.valmetor.decoration.dec.ui.effect.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.base.frame.ui.IFragment
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.LogUtils
import com.base.utils.PrefsHelper
import com.base.utils.PrefsHelper.PrefKey
import com.base.utils.StatusBarHelper
import com.base.utils.ToastUtils2
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.EffectPictureBean
import com.valmetor.decoration.dec.ui.effect.EffectPictureViewModel
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.valmetor.decoration.view.BigPictureView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "")
class EffectPictureDetailFragment : IFragment<EffectPictureViewModel>() {
    /**
     * True from the moment a next page is requested until a result or a refresh event arrives;
     * while true, the page listener asks for nothing more.
     */
    private var loading = false
    /**
     * Page number of the most recent request; it is advanced before a next-page fetch and stepped
     * back if that fetch fails.
     */
    private var currentPage = 1
    /**
     * Set from the effect_page argument; a result arriving while currentPage still equals it
     * counts as the first load and replaces the list.
     */
    private var initialPage = 1
    /**
     * Beans behind the pager, in the same order as the urls handed to BigPictureView.
     */
    private val pictures = arrayListOf<EffectPictureBean>()

    /**
     * These lazies read the Bundle set in newInstance, so arguments must be present before first
     * use; missing keys fall back to 0 for the position and -1 for the filters.
     */
    private val positionArg by lazy { arguments!!.getInt("effect_position", 0) }
    private val styleIdArg by lazy { arguments!!.getInt("style_id", -1) }
    private val areaTypeArg by lazy { arguments!!.getInt("effect_area_type", -1) }
    private val houseTypeArg by lazy { arguments!!.getInt("effect_house_type", -1) }

    override fun initViews() {
        super.initViews()
        // The close bar gets padding and the top wrapper a margin equal to the status bar height,
        // so both sit below the status bar.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight()
        requireView().findViewById<FrameLayout>(R.id.dividerBar)
            .setPadding(0, statusBarHeight, 0, 0)
        val topWrapper = requireView().findViewById<FrameLayout>(R.id.fl_top_wrapper)
        val layoutParams = topWrapper.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight
        topWrapper.layoutParams = layoutParams
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            activity?.finish()
        }
        // currentPage must start at the same value as initialPage before any result is compared
        // with it.
        initialPage =arguments!!.getInt("effect_page",1)
        currentPage = initialPage
        requireView().findViewById<AppCompatTextView>(R.id.tv_ask).setOnClickListener {
            // The stored URL_MEI_QIA value is the page to open; an empty value or the text "null"
            // makes the click do nothing and log no event.
            val phoneNumber = PrefsHelper.getString(context, PrefKey.URL_MEI_QIA, "")
            if (!phoneNumber.isNullOrEmpty() && phoneNumber != "null") {
                com.umeng.analytics.MobclickAgent.onEvent(context, "effect_detail_designer")
                MeiqiaUtils.openWebPage(phoneNumber, "")
                val title = requireView().findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
                EventTracker.track(mapOf("button_name" to "", "source_module" to "", "page_name" to title),"IMClick")
            }
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.pictures.observe(this, Observer { pictureList ->
            loading = false
            // A null or empty list only clears loading; currentPage keeps its advanced value.
            if (!pictureList.isNullOrEmpty()) {
                // the first loaded page replaces the pictures, later pages are appended; a picture
                // without a url keeps its place with the placeholder, as in the list, so pager
                // positions stay picture indices
                if(currentPage == initialPage){
                    pictures.clear()
                    pictures.addAll(pictureList)
                    val urlPics = arrayListOf<String>()
                    pictures.forEach {
                        urlPics.add(if (!it.url.isNullOrEmpty() && it.url != "null") it.url!! else "")
                    }
                    showPictures(urlPics)
                }else{
                    val arrayList  = arrayListOf<EffectPictureBean>()
                    arrayList.addAll(pictureList)
                    pictures.addAll(pictureList)
                    val urlPics = arrayListOf<String>()
                    arrayList.forEach {
                        urlPics.add(if (!it.url.isNullOrEmpty() && it.url != "null") it.url!! else "")
                    }
                    appendPictures(urlPics)
                }
            }
        })
        // every request ends here; a next page still loading then has failed and may be asked for again
        mViewModel.refreshLiveData.observe(this, Observer {
            if (loading) {
                loading = false
                // Example: opened at page 2, reaching the last picture raises currentPage to 3; if
                // that request fails it drops back to 2, and the next swipe to the end requests 3
                // again.
                currentPage--
            }
        })
    }

    @SuppressLint("")
    private fun showPictures(picList: ArrayList<String>) {
        // The first result is bound at positionArg, which must be an index inside that first page,
        // since bindItem reads pictures at it directly.
        bindItem(positionArg)
        // The click and long-click listeners do nothing; only the page listener does work.
        requireView().findViewById<BigPictureView>(R.id.iv_bp).setPictures(picList, positionArg,
            BigPictureView.ItemClickListener { _, _ -> },
            BigPictureView.ItemLongClickListener { _, _ -> }, object :
            BigPictureView.PageListener {
            override fun onPageSelected(position: Int) {
                // Reaching the last loaded picture asks for the next page unless one is already on
                // its way; with 10 pictures, selecting position 9 triggers the load.
                if (position == pictures.size - 1 && !loading) {
                    LogUtils.log("Morgan", "last page")
                    initViewModel()
                }
                bindItem(position)
            }
        })
    }

    /**
     * Only the urls of the new page are passed, matching the beans the observer appended to
     * pictures.
     */
    private fun appendPictures(picList: java.util.ArrayList<String>) {
        requireView().findViewById<BigPictureView>(R.id.iv_bp).appendPictures(picList)
    }

    /**
     * Fills the title, designer area and click targets for picture b; the listeners are set again
     * on every call so that their lambdas read the bean at the current index.
     */
    private fun bindItem(b: Int) {
        if (!pictures[b].sourceTitle.isNullOrEmpty() && pictures[b].sourceTitle != "null") {
            requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = pictures[b].sourceTitle
        }

        // Source 1 pictures link to a case and show designer info; any other source links to an
        // article and leaves the designer views as they were.
        if (pictures[b].source == 1) {
            if (!pictures[b].designerId.isNullOrEmpty() && pictures[b].designerId != "null") {
                if (!pictures[b].designerImgUrl.isNullOrEmpty() && pictures[b].designerImgUrl != "null") {
                    ImageLoader.getInstance().loadImage( context!!,requireView().findViewById<AppCompatImageView>(R.id.iv_designer_head), 0f,
                        ImageOptions(R.drawable.icon_self_header_default, R.drawable.icon_self_header_default, pictures[b].designerImgUrl, null, null, null)
                    )
                }
                if (!pictures[b].designerName.isNullOrEmpty() && pictures[b].designerName != "null") {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_designer_name).text = pictures[b].designerName
                }
            }

            // The designer name, head, arrow and divider are all hidden when the bean has no
            // designer id, so values from a previously bound picture do not stay visible.
            val designerVisibility = if (pictures[b].designerId.isNullOrEmpty() || pictures[b].designerId == "null") View.GONE else View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tv_designer_name).visibility = designerVisibility
            requireView().findViewById<AppCompatImageView>(R.id.iv_designer_head).visibility = designerVisibility
            requireView().findViewById<AppCompatImageView>(R.id.iv_arrow).visibility = designerVisibility
            requireView().findViewById<View>(R.id.v_divider).visibility = designerVisibility
            requireView().findViewById<AppCompatTextView>(R.id.tv_ask).text = ""
            // Opens the case with type 2 and passes whether a designer id exists; without a detail
            // link a toast is shown instead.
            requireView().findViewById<AppCompatImageView>(R.id.iv_origin).setOnClickListener() {
                if (!pictures[b].detailLink.isNullOrEmpty() && pictures[b].detailLink != "null") {
                    MeiqiaUtils.openMeiqia(pictures[b].detailLink!!, true, 2, !pictures[b].designerId.isNullOrEmpty(), pictures[b]
                        .designerId ?: "", pictures[b].url ?: "", extra = "")
                }
                if (pictures[b].detailLink.isNullOrEmpty() || pictures[b].detailLink == "null") {
                    ToastUtils2.show(context, "未查询到相关案例")
                }
            }
            // Opens the designer page with type 3 only when both a designer id and a designer link
            // are present; with no designer id, a toast event with empty text is posted through
            // the view model.
            requireView().findViewById<LinearLayout>(R.id.ll_designer).setOnClickListener {
                if (!pictures[b].designerId.isNullOrEmpty() && pictures[b].designerId != "null") {
                    if (!pictures[b].designerDetailLink.isNullOrEmpty() && pictures[b].designerDetailLink != "null") {
                        MeiqiaUtils.openMeiqia(pictures[b].designerDetailLink!!, true, 3, designerId = pictures[b].designerId.toString(), extra = "")
                    }
                }
                if (pictures[b].designerId.isNullOrEmpty() || pictures[b].designerId == "null") {
                    mViewModel.uiEvent.toastEvent.post("")
                }
            }
        } else {
            // Article branch: logs an analytics event, then opens the link with type 1 and the
            // picture url for sharing.
            requireView().findViewById<AppCompatImageView>(R.id.iv_origin).setOnClickListener() {
                if (!pictures[b].detailLink.isNullOrEmpty() && pictures[b].detailLink != "null") {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "effect_detail_article")
                    MeiqiaUtils.openMeiqia(pictures[b].detailLink!!, true, 1, sharePic = pictures[b].url ?: "", extra = "")
                }
                if (pictures[b].detailLink.isNullOrEmpty() || pictures[b].detailLink == "null") {
                    ToastUtils2.show(context, "未查询到相关文章信息")
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_ask).text = ""
        }
    }

    /**
     * Called from the page listener; it sets loading and advances the page before the fetch, so
     * the result is seen as a later page and appended.
     */
    private fun initViewModel() {
        loading = true
        currentPage++
        lazyLoad()
    }

    override fun lazyLoad() {
        // Always requests 10 items for currentPage, with the filters taken from the arguments.
        mViewModel.fetchPictures(styleIdArg, houseTypeArg, areaTypeArg, currentPage, 10)
    }

    override fun getPageName(): String {
        return ""
    }

    companion object {
        /**
         * Packs the five values into the Bundle under the keys the fields above read; page is the
         * page the caller already shows, and position is an index within it.
         */
        fun newInstance(page:Int,position: Int, styleId: Int, houseType: Int, areaType: Int): EffectPictureDetailFragment {
            val fragment = EffectPictureDetailFragment()
            val arguments = Bundle()
            arguments.putInt("effect_page", page)
            arguments.putInt("effect_position", position)
            arguments.putInt("style_id", styleId)
            arguments.putInt("effect_house_type", houseType)
            arguments.putInt("effect_area_type", areaType)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_effect_picture_detail
    }
}

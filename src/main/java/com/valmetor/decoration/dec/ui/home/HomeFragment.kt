package com.valmetor.decoration.dec.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.base.frame.ui.IFragment
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.SpUtils
import com.google.android.material.tabs.TabLayout
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.BannerBean
import com.valmetor.decoration.dec.domain.model.CaseStyleBean
import com.valmetor.decoration.dec.domain.model.DialogBean
import com.valmetor.decoration.dec.ui.MainActivity
import com.valmetor.decoration.dec.ui.article.ArticleFragment
import com.valmetor.decoration.dec.ui.map.HomeMapView
import com.valmetor.decoration.util.LocationLogger
import com.valmetor.decoration.util.MeiqiaUtils

/**
 * 首页: banners, the entry icons and slides of the gold areas, a pop-up once per start, and the
 * case waterfall of each decoration style as tabs. It hands MainActivity the must-see icons and the
 * labels for the label dialog.
 */
class HomeFragment : IFragment<HomeViewModel>() {
    private var styles: List<CaseStyleBean> = emptyList()

    override fun getLayoutId() = R.layout.fragment_home

    override fun getPageName() = "首页"

    override fun lazyLoad() {
        refreshData()
        mViewModel.loadCityList()
    }

    /** The nearby sites card: its map is created with the page's saved state. */
    override fun onViewInitWithArgs(view: View, savedInstanceState: Bundle?) {
        view.findViewById<HomeMapView>(R.id.home_map).init(savedInstanceState, requireActivity())
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.caseStyles.observe(viewLifecycleOwner) { showStyles(it) }
        mViewModel.banners.observe(viewLifecycleOwner) { showBanners(it) }
        mViewModel.homeGold.observe(viewLifecycleOwner) { gold ->
            (activity as? MainActivity)?.setMustSeeList(gold.biKanList ?: emptyList())
            showIcons(R.id.ll_jin_gang, gold.jinGangList?.map { Triple(it.imgUrl, it.funcationName, it.pageLink) })
            showIcons(R.id.ll_ci_pian, gold.ciPianList?.map { Triple(it.imgUrl, it.funcationName, it.pageLink) })
            val dialog = gold.tanChuangList?.firstOrNull()
            // The pop-up shows once per start of the main screen.
            if (dialog != null && SpUtils.getBoolean(context, "opearte", "show_home_dialog", false)) {
                SpUtils.putBoolean(context, "opearte", "show_home_dialog", false)
                showPopup(dialog)
            }
        }
        mViewModel.labels.observe(viewLifecycleOwner) { (activity as? MainActivity)?.setLabelList(it) }
        mViewModel.userLabel.observe(viewLifecycleOwner) { (activity as? MainActivity)?.setUserLabel(it) }
        // The sites within 5 km of the last location fix; the card hands the map the service's
        // cities (as JSON) to keep its reloads inside them.
        mViewModel.cityList.observe(viewLifecycleOwner) {
            if (LocationLogger.getLng().isNotEmpty()) {
                mViewModel.loadHomeMap(LocationLogger.getLng() + "," + LocationLogger.getLat(), "5000")
            }
        }
        mViewModel.homeMap.observe(viewLifecycleOwner) {
            requireView().findViewById<HomeMapView>(R.id.home_map).setData(it, JSON.toJSONString(mViewModel.cityList.value))
        }
    }

    /**
     * Loads every part of the page again; does nothing before the page's view exists.
     */
    fun refreshData() {
        if (view == null) return
        mViewModel.loadCaseStyles()
        mViewModel.loadBanners()
        mViewModel.loadHomeGold()
        mViewModel.loadMeiqiaUrl()
        mViewModel.loadCommonUrls()
        mViewModel.loadLabels(0, SpUtils.getBoolean(context, "user_info", "hasLogin", false))
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<HomeMapView>(R.id.home_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<HomeMapView>(R.id.home_map)?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<HomeMapView>(R.id.home_map)?.saveState(outState)
    }

    override fun onDestroyView() {
        view?.findViewById<HomeMapView>(R.id.home_map)?.onDestroy()
        super.onDestroyView()
    }

    private fun showStyles(list: List<CaseStyleBean>) {
        // The tabs are built again only when the styles changed or the pager has none yet.
        if (list == styles && requireView().findViewById<ViewPager>(R.id.vp_home).adapter != null) return
        styles = list
        val fragments = ArrayList<Fragment>()
        list.forEachIndexed { index, style ->
            fragments.add(ArticleFragment.newInstance(style.id, style.bannerImg ?: "", index, style.styleName))
        }
        val pager = requireView().findViewById<ViewPager>(R.id.vp_home)
        pager.adapter = TabPagerAdapter(childFragmentManager, fragments, list.map { it.styleName })
        requireView().findViewById<TabLayout>(R.id.tl_home).setupWithViewPager(pager)
    }

    /** The banners side by side, one screen wide each; a tap opens the banner's link. */
    private fun showBanners(list: List<BannerBean>) {
        val row = requireView().findViewById<LinearLayout>(R.id.ll_banner)
        row.removeAllViews()
        list.forEach { data ->
            val image = AppCompatImageView(requireContext())
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            row.addView(image, LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, LinearLayout.LayoutParams.MATCH_PARENT))
            ImageLoader.getInstance().loadImage(this, image, 0f,
                ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, data.url, null, null, null))
            image.setOnClickListener { openLink(data.toUrl) }
        }
    }

    /** One icon with its name per (image, name, link); a tap opens the link. */
    private fun showIcons(rowId: Int, icons: List<Triple<String?, String?, String?>>?) {
        val row = requireView().findViewById<LinearLayout>(rowId)
        row.removeAllViews()
        icons?.forEach { (image, name, link) ->
            val item = LayoutInflater.from(context).inflate(R.layout.item_home_icon, row, false)
            ImageLoader.getInstance().loadImage(this, item.findViewById<AppCompatImageView>(R.id.iv_pic), 0f,
                ImageOptions(R.drawable.icon_list_default_small, R.drawable.icon_list_default_small, image, null, null, null))
            item.findViewById<AppCompatTextView>(R.id.tv_title).text = name ?: ""
            item.setOnClickListener { openLink(link) }
            row.addView(item)
        }
    }

    /** The pop-up's picture; a tap opens its link, the close button dismisses it. */
    private fun showPopup(bean: DialogBean) {
        val dialog = Dialog(requireContext(), R.style.loading_dialog)
        dialog.setContentView(R.layout.dialog_home)
        val image = dialog.findViewById<ImageView>(R.id.iv)
        ImageLoader.getInstance().loadImage(this, image, 0f,
            ImageOptions(R.drawable.icon_list_default_big, R.drawable.icon_list_default_big, bean.imgUrl, null, null, null))
        image.setOnClickListener {
            dialog.dismiss()
            openLink(bean.pageLink)
        }
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /** Web links open in the in-app web page, app paths through their route. */
    private fun openLink(link: String?) {
        if (link.isNullOrEmpty() || link == "null") return
        if (link.startsWith("http")) MeiqiaUtils.openWebPage(link, "首页")
        else if (link.startsWith("/")) ARouter.getInstance().build(link).navigation()
    }
}

/*
 * Builds the must-see screen: four icon shortcuts taken from the host MainActivity, a horizontal
 * list of items everybody watches, and a scrollable TabLayout bound to a ViewPager of
 * MustSeeItemFragment pages. initViews prepares the list and the label button. lazyLoad binds the
 * icons and asks the view model for classifies and the watch list, whose results come back through
 * the two LiveData observers set in initSubViews. The classify result fills titles and fragments,
 * which setupTabs hands to the pager adapter, so a tab position and a fragment index always refer
 * to the same page. Icon, tab and label clicks navigate onward and are reported to several
 * analytics SDKs.
 */
package com.valmetor.decoration.dec.ui.see

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.DensityUtils
import com.base.utils.LogUtils
import com.google.android.material.tabs.TabLayout
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.EverybodyWatchBean
import com.valmetor.decoration.dec.domain.model.MustSeeBean
import com.valmetor.decoration.dec.domain.model.MustSeeClassifyBean
import com.valmetor.decoration.dec.ui.MainActivity
import com.valmetor.decoration.dec.ui.home.TabPagerAdapter
import com.valmetor.decoration.dec.ui.login.LabelLoginHandler
import com.valmetor.decoration.dec.ui.self.LabelLoginImpl
import com.valmetor.decoration.dec.widget.IkjTabView
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.Proxy

/**
 *  ## 必看干货页面
 */
@SensorsDataFragmentTitle(title = "")
class MustSeeFragment : IFragment<MustSeeViewModel>(), LabelLoginImpl {
    /** 二级页面集合  */
    private val titles = ArrayList<String>()

    /** 三级页面集合  */
    private val fragments = ArrayList<MustSeeItemFragment>()

    /**
     * Assigned in initViews and used by the watch-list observer, so that observer must not fire
     * before initViews or the lateinit access throws.
     */
    private lateinit var mAdapter: EverybodyWatchAdapter
    /**
     * The adapter is built over this list in initViews; the observer refills it in place and then
     * notifies the adapter rather than creating a new adapter.
     */
    private val everybodyWatchBeans = ArrayList<EverybodyWatchBean>()


    override fun initViews() {
        super.initViews()
        // Horizontal and not reversed, so the watch items scroll sideways in list order.
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_everybody_see).layoutManager = linearLayoutManager
        mAdapter = EverybodyWatchAdapter(requireContext(), everybodyWatchBeans)
        requireView().findViewById<RecyclerView>(R.id.rv_everybody_see).adapter = mAdapter

        setupLabelClick()
    }

    /**
     * 分发首页可见信息
     */
    private fun showMustSeeIcons() {
        // Returns while the fragment is detached, since requireActivity and requireView below
        // would throw.
        if (activity == null) {
            return
        }
        (requireActivity() as? MainActivity)?.also {
            val data = it.getMustSeeList()
            val views = listOf(
                requireView().findViewById<AppCompatImageView>(R.id.iv_dec_pre),
                requireView().findViewById<AppCompatImageView>(R.id.iv_dec_chose),
                requireView().findViewById<AppCompatImageView>(R.id.iv_dec_ing),
                requireView().findViewById<AppCompatImageView>(R.id.iv_dec_last)
            )
            LogUtils.log(javaClass.simpleName, "data is $data")
            var pos = 0
            // Icons are bound only when at least four items exist. With six items the first four
            // go to the four views in order and the rest are ignored; with three items no image or
            // click listener is set at all.
            if (data.size >= 4) {
                for (view in views) {
                    val info = data[pos]
                    // The corner radius is 4dp converted to pixels for the current screen density.
                    ImageLoader.getInstance().loadImage(
                        requireContext(),
                        view,
                        DensityUtils.dp2px(requireContext(), 4f).toFloat(),
                        ImageOptions(
                            R.drawable.icon_must_see_default, R.drawable.icon_must_see_default,
                            info.imgUrl, null, null, null
                        )
                    )
                    // Each listener keeps its own item and index, so tapping the third icon
                    // reports banner_id 2.
                    view.setOnClickListener(IconClickListener(info, pos, this@MustSeeFragment, data))
                    pos++
                }
            }
        }
    }

    /**
     * Handles an icon tap by opening the icon's link and then reporting the tap with the icon's
     * name, link and index.
     */
    private class IconClickListener(
        val bean: MustSeeBean,
        val position: Int,
        val fragment: MustSeeFragment,
        val list: List<MustSeeBean>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Navigation runs before tracking, so a tap whose link handleLink ignores is still
            // reported.
            fragment.handleLink(bean.pageLink, bean.funcationName)
            EventTracker.track(
                mapOf(
                    "page_type" to "",
                    "banner_belong_area" to "icon",
                    "banner_name" to (bean.funcationName + ""),
                    "banner_id" to position,
                    "banner_url" to (bean.pageLink + ""),
                    "url_page_name" to (bean.funcationName + "")
                ), "BannerClick"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setupLabelClick() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_label).setOnClickListener {
            MobclickAgent.onEvent(context, "must_see_label")
            // Calls on this proxy go to the invoke method of LabelLoginHandler, which is given the
            // application context, this fragment and the view model; whether this fragment's
            // onLabelLogin then runs is decided inside that handler.
            val proxy = Proxy.newProxyInstance(
                javaClass.classLoader,
                arrayOf(LabelLoginImpl::class.java),
                LabelLoginHandler(requireContext().applicationContext, this@MustSeeFragment, mViewModel)
            ) as LabelLoginImpl
            proxy.onLabelLogin()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun handleLink(link: String?, title: String?) {
        // Null, empty and the literal text "null" all count as no link and do nothing.
        if (link.isNullOrEmpty() || link == "null") {
            return
        }
        // Any link that starts with http, https included, opens as a web page. Other links are
        // compared with the fixed values below, and a link that matches none of them does nothing.
        if (link.startsWith("http")) {
            MeiqiaUtils.openWebPage(link, "")
        } else {
            // Each matched value records its own Umeng event and opens the stage page with a stage
            // number from 1 to 4.
            when (link) {
                "" -> {
                    MobclickAgent.onEvent(context, "must_see_dec_pre")
                    navigateToStage(1, title)
                }
                "" -> {
                    MobclickAgent.onEvent(context, "must_see_dec_chose")
                    navigateToStage(2, title)
                }
                "" -> {
                    MobclickAgent.onEvent(context, "must_see_dec_ing")
                    navigateToStage(3, title)
                }
                "" -> {
                    MobclickAgent.onEvent(context, "must_see_dec_last")
                    navigateToStage(4, title)
                }
            }
        }
    }

    /**
     * Opens the stage page through ARouter with fixed subject extras. A null or empty title is
     * sent as an empty string, so navigateToStage(2, null) sends show_type 2 and subject_title "".
     */
    private fun navigateToStage(showType: Int, title: String?) {
        ARouter.getInstance()
            .build("/stage/page")
            .withInt("show_type", showType)
            .withBoolean("subject_type", false)
            .withBoolean("subject_special", false)
            .withInt("subject_id", -1)
            .withString("subject_title", if (title?.isNotEmpty() == true) title else "")
            .navigation()
    }

    /**
     * 初始化三级页面集合并装载进适配器
     * @param data
     */
    private fun assemblyItemMustSeeFragment(data: List<MustSeeClassifyBean>) {
        // A fixed first page with id 0 comes before the classifies, so three classifies give four
        // tabs, and tab n+1 shows classify n.
        titles.add("")
        fragments.add(MustSeeItemFragment.newInstance(0, 0, ""))
        data.forEach {
            titles.add(it.name)
            fragments.add(MustSeeItemFragment.newInstance(it.id, it.displayType, it.name))
        }
        // Runs each time classifyLiveData emits, so the pager adapter is rebuilt on every
        // emission.
        setupTabs()
    }

    override fun initSubViews() {
        super.initSubViews()
        mViewModel.classifyLiveData.observe(this) { list ->
            assemblyItemMustSeeFragment(list)
        }
        mViewModel.everybodyWatchLiveData.observe(this) { list ->
            val tv = requireView().findViewById<AppCompatTextView>(R.id.tv_everybody_see)
            val rv = requireView().findViewById<RecyclerView>(R.id.rv_everybody_see)
            // A null or empty list hides both the heading and the list; otherwise both are shown
            // and the list is refilled.
            if (list.isNullOrEmpty()) {
                tv.visibility = View.GONE
                rv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
                rv.visibility = View.VISIBLE
                everybodyWatchBeans.clear()
                everybodyWatchBeans.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化二级页面
     */
    private fun setupTabs() {
        requireView().findViewById<TabLayout>(R.id.tl).tabMode = TabLayout.MODE_SCROLLABLE
        val adapter = TabPagerAdapter(childFragmentManager, fragments, titles)
        requireView().findViewById<ViewPager>(R.id.vp).adapter = adapter
        // setupWithViewPager creates one tab per adapter page and takes each tab's text from
        // titles.
        requireView().findViewById<TabLayout>(R.id.tl).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp))
        // The listener is added only after the tabs exist, so the first tab's initial selection
        // never reaches onTabSelected; its custom view is therefore set here by hand.
        requireView().findViewById<TabLayout>(R.id.tl).getTabAt(0)?.customView =
            IkjTabView(requireContext()).setTabText(requireView().findViewById<TabLayout>(R.id.tl).getTabAt(0)?.text.toString())
        requireView().findViewById<TabLayout>(R.id.tl).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view on unselect means only the selected tab ever shows
                // IkjTabView.
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    tab.customView = IkjTabView(requireContext()).setTabText(tab.text.toString())
                    // The tab position can index fragments directly because the pager adapter was
                    // built from this same list.
                    fragments[tab.position].reload()

                    //友盟统计
                    when (tab.position) {
                        // Positions 0 to 3 each have their own event; every position from 4 up
                        // shares the fifth event.
                        0 -> MobclickAgent.onEvent(context, "must_see_tab_first")
                        1 -> MobclickAgent.onEvent(context, "must_see_tab_second")
                        2 -> MobclickAgent.onEvent(context, "must_see_tab_third")
                        3 -> MobclickAgent.onEvent(context, "must_see_tab_fourth")
                        else -> MobclickAgent.onEvent(context, "must_see_tab_fifth")
                    }

                    // The tab text and position are reported as the banner name and id.
                    EventTracker.track(mapOf(
                        "page_type" to "",
                        "banner_belong_area" to "",
                        "banner_name" to tab.text.toString(),
                        "banner_id" to tab.position,
                        "url_page_name" to "必看干货列表"
                    ),"BannerClick")
                }

                // Sensors tab tracking runs even when tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code -1 is handled, and it starts login authorization through the view
        // model. Any other code reaches the superclass only.
        when(requestCode) {
            -1 -> {
                mViewModel.toLoginAuth(1)
            }
        }
    }

    /**
     * The icons come straight from the activity, while the classifies and the watch list arrive
     * later through the observers in initSubViews.
     */
    override fun lazyLoad() {
        /**
         * 分发可见数据
         */
        showMustSeeIcons()
        mViewModel.loadClassifies()
        mViewModel.loadEverybodyWatch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_must_see

    /**
     * Reached after a label tap, through the proxy's handler. Unlike showMustSeeIcons, the cast
     * here is unchecked, so this throws ClassCastException unless the host is a MainActivity.
     */
    override fun onLabelLogin() {
        (requireActivity() as MainActivity).showLabelDialog("大家都在看标签")
        EventTracker.track(mapOf(
            "page_type" to "",
            "banner_belong_area" to "",
            "banner_name" to "",
            "url_page_name" to ""
        ),"BannerClick")
    }

    override fun getPageName(): String {
        return ""
    }
}

/*
 * Hosts four tab fragments in a pager that is switched through a custom bottom tab bar, and
 * handles EventBus events for download progress and advertisement data. onCreate registers for
 * events, requests permissions, logs the stored user into analytics, then builds the fragments,
 * then the tab views, then the pager; onDestroy undoes the registration. Tab position i ties
 * together fragments[i], selectImages[i] and normalImages[i], so the three lists must stay in the
 * same order. Fragments can also use the activity as a shared holder for the must-see list, the
 * label data and the label dialog.
 */
package com.valmetor.decoration.dec.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.frame.ui.IFragment
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.ActivityStackManager
import com.base.utils.AppContextHolder
import com.base.utils.EnvHelper
import com.base.utils.LogUtils
import com.base.utils.SpUtils
import com.base.utils.StatusBarHelper
import com.valmetor.decoration.R
import com.valmetor.decoration.util.PermissionHelper
import com.valmetor.decoration.dialog.DialogFactory
import com.valmetor.decoration.dec.domain.model.LabelBean
import com.valmetor.decoration.dec.domain.model.MustSeeBean
import com.valmetor.decoration.dec.domain.model.UserLabelBean
import com.valmetor.decoration.dec.ui.decoration.DecorationFragment
import com.valmetor.decoration.dec.ui.home.HomeFragment
import com.valmetor.decoration.dec.ui.see.MustSeeFragment
import com.valmetor.decoration.dec.ui.self.SelfFragment
import com.valmetor.decoration.dec.widget.HomeTabView
import com.valmetor.decoration.dec.widget.LabelDialog
import com.valmetor.decoration.event.AdvEvent
import com.valmetor.decoration.event.UpdateEvent
import com.valmetor.decoration.service.AdvService
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.view.NoScrollViewPager
import com.valmetor.decoration.widget.DownloadProgressDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter registers this activity under "/home/home", so other screens can open it by path instead
 * of by class.
 */
@Route(path = "/home/home")
class MainActivity : AppCompatActivity() {
    /**
     * Assigned in initViewPager during onCreate and used again in onDestroy.
     */
    private lateinit var pagerAdapter: MainPagerAdapter
    private var labelDialog: LabelDialog? = null
    private var userLabel: UserLabelBean? = null
    /**
     * Keeps the last non-empty label list across calls, because setLabelList ignores empty input.
     */
    private val labelList = ArrayList<LabelBean>()

    private var downloadDialog: DownloadProgressDialog? = null

    /**
     * Filled in tab order by initFragments, so a tab index is also the pager page index.
     */
    private val fragments = ArrayList<IFragment<*>>()
    private val tabViews = ArrayList<View>()
    private val selectImages = arrayListOf<Int>(R.drawable.icon_tab_home_select,
        R.drawable.icon_tab_see_select,
        R.drawable.icon_tab_dec_select,
        R.drawable.icon_tab_self_select)

    private val normalImages = arrayListOf<Int>(R.drawable.icon_tab_home_normal,
        R.drawable.icon_tab_see_normal,
        R.drawable.icon_tab_dec_normal,
        R.drawable.icon_tab_self_normal)

    private lateinit var homeFragment: HomeFragment
    private lateinit var mustSeeFragment: MustSeeFragment
    private lateinit var decorationFragment: DecorationFragment
    private lateinit var selfFragment: SelfFragment
    private val mustSeeList = ArrayList<MustSeeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onUpdateEvent and refreshAdvEvent receive events on the main thread
        // until onDestroy unregisters.
        EventBus.getDefault().register(this)
        StatusBarHelper.setTransparentStatusBar(this)
        StatusBarHelper.setLightStatusBar(this, true)
        setContentView(R.layout.activity_main)
        ActivityStackManager.addActivity(this)
        startService(Intent(this, AdvService::class.java))
        //申请权限
        val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both permissions are requested together with request code 1 when at least one of them is
        // denied.
        if (PermissionHelper.isAnyDenied(permissions)) ActivityCompat.requestPermissions(this, permissions, 1)
        SpUtils.putBoolean(this, "opearte", "show_home_dialog", true)
        //埋点
        val id = SpUtils.getString(AppContextHolder.getContext(),"user_info", "id", "")
        // Analytics login is skipped when the stored id is empty, missing or the literal text
        // "null".
        if (!(id.isNullOrEmpty() || id == "null")){
            SensorsDataAPI.sharedInstance().login(id)
        }
        hideChooseView()
        // Builds the fragments first, then the tabs, then the pager, so every tab index already
        // has a page behind it.
        initFragments()
    }

    override fun onResume() {
        super.onResume()
        // The lateinit check prevents an UninitializedPropertyAccessException if onResume runs
        // before homeFragment has been assigned.
        if (this::homeFragment.isInitialized) {
            homeFragment.refreshData()
        }
    }

    private fun hideChooseView() {
        val tv = findViewById<TextView>(R.id.tvChoose)
        tv.visibility = View.GONE
        EnvHelper.reset()
    }

    private fun initFragments() {
        homeFragment = HomeFragment()
        fragments.add(homeFragment)
        mustSeeFragment = MustSeeFragment()
        fragments.add(mustSeeFragment)
        decorationFragment = DecorationFragment()
        fragments.add(decorationFragment)
        selfFragment = SelfFragment()
        fragments.add(selfFragment)
        initTabs()
        initViewPager()
    }


    private fun initTabs() {
        // Removing the old views and clearing tabViews stops a repeated call from adding a second
        // set of tabs.
        findViewById<LinearLayout>(R.id.ll_tab).removeAllViews()
        tabViews.clear()
        val title = resources.getString(R.string.title_home)
        // Only the first tab starts with the selected icon and indicator colour, which matches the
        // pager's first page, index 0.
        tabViews.add(HomeTabView(this).setIconRes(selectImages[0]).setTitle(title).setTitleColor(ContextCompat.getColor(this,R.color.color_indicator)).setOnItemClick {
            selectTabAt(0)
        })
        val title1 = resources.getString(R.string.title_see)
        tabViews.add(HomeTabView(this).setIconResourceId(normalImages[1]).setTitle(title1).setTitleTextColor(ContextCompat.getColor(this,R.color.color_9)).setOnItemClick {
            selectTabAt(1)
        })
        val title2 = resources.getString(R.string.title_decoration)
        tabViews.add(HomeTabView(this).setIconResourceId(normalImages[2]).setTitle(title2).setTitleTextColor(ContextCompat.getColor(this,R.color.color_9)).setOnItemClick {
            selectTabAt(2)
        })
        val title3 = resources.getString(R.string.title_self)
        tabViews.add(HomeTabView(this).setIconResourceId(normalImages[3]).setTitle(title3).setTitleTextColor(ContextCompat.getColor(this,R.color.color_9)).setOnItemClick {
            selectTabAt(3)
        })
        for (tab in tabViews) {
            findViewById<LinearLayout>(R.id.ll_tab).addView(tab)
        }
        findViewById<LinearLayout>(R.id.ll_tab).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Each tab gets an equal share of the bar's width, e.g. a 1080 px bar split over
                // four tabs gives 270 px each. Each resize lays the bar out again, so the listener
                // removes itself after the first pass.
                findViewById<LinearLayout>(R.id.ll_tab).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val ll_width = findViewById<LinearLayout>(R.id.ll_tab).measuredWidth
                val ll_height = findViewById<LinearLayout>(R.id.ll_tab).measuredHeight
                val viewGroup = findViewById<LinearLayout>(R.id.ll_tab)
                // Every child of the bar was added from tabViews, so casting each one to
                // HomeTabView holds.
                for (index in 0..viewGroup.childCount-1) {
                    val ltView = viewGroup.getChildAt(index)
                    // This guard keeps the width division from dividing by zero when no tabs
                    // exist.
                    if (tabViews.size > 0) {
                        (ltView as HomeTabView).setItemSize(ll_width / tabViews.size,ll_height)
                    }

                }
            }

        })

    }

    /**
     * Example: index 2 gives tab 2 selectImages[2] and the indicator colour, gives tabs 0, 1 and 3
     * their normalImages entries and colour 9, and then moves the pager to page 2.
     */
    private fun selectTabAt(index: Int) {
        tabViews.forEachIndexed { i, view ->
            if (i == index) {
                (view as HomeTabView).setIconRes(selectImages.get(i)).setTitleColor(
                    ContextCompat.getColor(this,R.color.color_indicator))
            } else {
                (view as HomeTabView).setIconResourceId(normalImages.get(i)).setTitleTextColor(
                    ContextCompat.getColor(this,R.color.color_9))
            }
        }
        findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(index)
    }

    private fun initViewPager() {
        // A limit of 4 covers the three pages next to any tab, so all four fragments stay alive
        // while tabs are switched.
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = 4
        findViewById<NoScrollViewPager>(R.id.vp).setNoScroll(true)
        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)
        findViewById<NoScrollViewPager>(R.id.vp).adapter = pagerAdapter
    }


    /**
     * Copies the entries, so later changes to the caller's list do not reach mustSeeList.
     */
    fun setMustSeeList(data: List<MustSeeBean>) {
        mustSeeList.clear()
        mustSeeList.addAll(data)
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller show up here.
     */
    fun getMustSeeList(): ArrayList<MustSeeBean> {
        return mustSeeList
    }

    /**
     * 显示标签弹框
     */
    fun showLabelDialog(fromType: String) {
        // The first call builds the dialog from the current userLabel and labelList. Later calls
        // load fresh data and call show only when the dialog is not already visible.
        if (labelDialog == null) {
            // On a click, the callback records a WindowClick event, opens "/label/label" with
            // label_from_type 1, and then dismisses the dialog.
            labelDialog = DialogFactory.createLabelDialog(this, userLabel, labelList, fromType) {
                //埋点
                EventTracker.track(mutableMapOf(Pair("floating_layer_view", fromType),
                    Pair("floating_layer_select", "进入标签"),
                    Pair("url_page_name", "标签页")), "WindowClick")
                // 点击-->进入标签
                ARouter.getInstance().build("/label/label")
                    .withInt("label_from_type", 1).navigation(this, object : NavigationCallback {
                        // The navigation result is ignored. These overrides exist only because
                        // NavigationCallback requires them.
                        override fun onFound(postcard: Postcard?) {}
                        override fun onLost(postcard: Postcard?) {}
                        override fun onArrival(postcard: Postcard?) {}
                        override fun onInterrupt(postcard: Postcard?) {}
                    })
                // By the time this click callback runs, the assignment on the enclosing line has
                // finished, so labelDialog is set.
                labelDialog!!.dismiss()
            }
        } else {
            if (!labelDialog!!.isShowing) {
                labelDialog!!.setData(userLabel, labelList)
                labelDialog!!.show()
            }
        }
    }

    /**
     * 设置用户的标签数据
     */
    fun setUserLabel(userLabel: UserLabelBean?) {
        // Read the next time showLabelDialog creates the dialog or refreshes its data.
        this.userLabel = userLabel
    }

    /**
     * 设置全部标签列表
     */
    fun setLabelList(data: List<LabelBean>) {
        // An empty list leaves the previous labels in place instead of clearing them.
        if (!data.isEmpty()) {
            labelList.clear()
            labelList.addAll(data)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        // The first event only creates the dialog, makes it non-cancelable and sets the maximum to
        // 100; its own percent is not applied. Later events update the progress.
        if (downloadDialog == null) {
            downloadDialog = DialogFactory.createDownloadDialog(this)
            downloadDialog!!.setCancelable(false)
            // 最大刻度
            downloadDialog!!.setMaxProgress(100)
        } else {
            downloadDialog!!.setProgress(event.percent)
            // With stop set, the dialog is dismissed after the progress update. A percent of -1
            // skips the second setProgress call. Example: percent 45 with stop false shows 45.
            if (event.stop) {
                if (event.percent != -1) {
                    downloadDialog!!.setProgress(event.percent)
                }
                downloadDialog!!.dismiss()
            } else {
                downloadDialog!!.setProgress(event.percent)
            }
        }
    }

    /**
     * Saves the advertisement switch as true and saves the link URL under "ikj_adv". A null link
     * is stored as an empty string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAdvEvent(event: AdvEvent) {
        //开关是否需要开启广告
        SpUtils.putBoolean(AppContextHolder.getContext(), "ikj_adv", "adv_show",true)
        //保存广告地址
        SpUtils.putString(AppContextHolder.getContext(), "ikj_adv", "adv_url",event.data.linkUrl ?: "")
        //保存广告图片地址
        val advImage = AppCompatImageView(this)
        // The image URL is requested through ImageLoader and saved only when imgurlTwo is neither
        // empty nor the text "null".
        if (!event.data.imgurlTwo.isNullOrEmpty() && event.data.imgurlTwo != "null"){
            ImageLoader.getInstance().loadImage(this, advImage, 0f, ImageOptions(
                0, 0, event.data.imgurlTwo, null, null, null))
            SpUtils.putString(AppContextHolder.getContext(), "ikj_adv", "adv_image",event.data.imgurlTwo!!)
        }
    }


    override fun onDestroy() {
        // Calls finishUpdate on the pager adapter, then clears the tab lists and unregisters from
        // EventBus before the superclass teardown.
        pagerAdapter.finishUpdate(findViewById(R.id.vp))
        selectImages.clear()
        tabViews.clear()
        normalImages.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // An OK result for request 1011 carries city_name and city_code extras, which are only
            // logged here.
            if (requestCode == 1011) {
                data?.let {
                    val name = it.getStringExtra("city_name")
                    val code = it.getStringExtra("city_code")
                    LogUtils.log("homeFragment", "name is $name and code is $code")
                }
            }
        }
    }
}

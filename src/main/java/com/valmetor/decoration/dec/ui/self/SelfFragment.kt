/*
 * Drives the user's own profile screen: each onResume re-reads the stored login flag and either
 * asks SelfViewModel for user-center data or resets the nickname and avatar, and the LiveData
 * observer set in initSubViews writes each response to the views and preferences. Sign and header
 * clicks go through mProxyLogin, a dynamic proxy over LabelLoginImpl whose handler receives this
 * fragment and the view model. Other clicks open routes or web pages, or clear the cache. Every
 * click handler logs analytics events and ends with the Sensors auto-track call. initViews must
 * run before any click, since it builds the proxy.
 */
package com.valmetor.decoration.dec.ui.self

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.base.image.ImageLoader
import com.base.image.ImageOptions
import com.base.utils.AppContextHolder
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.utils.ToastUtils2
import com.domain.model.MenuData
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.frame.IOrderFragment
import com.valmetor.decoration.dec.ui.MainActivity
import com.valmetor.decoration.dec.ui.login.LabelLoginHandler
import com.valmetor.decoration.event.LoginSelfPriceEvent
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.DataCleanManager
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.Proxy
import kotlinx.android.synthetic.main.fragment_self.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "")
class SelfFragment : IOrderFragment<SelfViewModel>(), LabelLoginImpl {
    /**
     * Built in initViews; being lateinit, any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProxyLogin: LabelLoginImpl
    /**
     * Copy of the "hasLogin" flag in the "user_info" preferences, read in initViews and again on
     * every onResume, so a login or logout made elsewhere is seen when the screen returns.
     */
    private var loggedIn: Boolean = false
    /**
     * These four fields are filled from each user-center response by the observer in initSubViews
     * and keep their defaults until the first response arrives after login.
     */
    private var badgeCount: Int = 0
    private var orderCount: Int = 0
    private var orderNo: String = ""
    private var menuData: MenuData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate, where the base class can act on it; refreshEvent only
        // receives events while the fragment is registered with EventBus.
        setRegisterEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_self
    }

    @SuppressLint("")
    override fun initViews() {
        super.initViews()
        // context!! throws if the fragment is not attached, so initViews must run while it is.
        loggedIn = SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)
        // Every call on mProxyLogin is dispatched to LabelLoginHandler.invoke, which is given the
        // application context rather than the activity context, this fragment and the view model;
        // the cast works because LabelLoginImpl is the only interface passed to newProxyInstance.
        mProxyLogin = Proxy.newProxyInstance(javaClass.classLoader, arrayOf<Class<*>>(LabelLoginImpl::class.java), LabelLoginHandler(
            context!!.applicationContext, this, getViewModel()
        )) as LabelLoginImpl
        // Listeners are attached only after the proxy exists, because the sign and header handlers
        // call it.
        setListeners()
        tv_version.text = "" + AppUtils.getVersionName(context!!)
    }

    private fun setListeners() {
        //sign
        tv_sign.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, "self_sign")
                // Goes through the proxy, so the call reaches LabelLoginHandler first rather than
                // this fragment's onLabelLogin.
                mProxyLogin.onLabelLogin()
                // json格式的字段集合
                val mapValue =
                    mapOf("page_type" to "", "banner_belong_area" to "", "url_page_name" to "")
                EventTracker.track(mapValue, "BannerClick")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        EventBus.getDefault().postSticky("")
        EventBus.getDefault().post("")
        //clear cache
        tv_clear_cache.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, "self_clear")
                // Uses the host activity, so activity!! throws if the fragment is detached by the
                // time of the click.
                DataCleanManager.clearCache(activity!!)
                ToastUtils2.show(context, R.string.clear_success)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        //count price
        tv_count_money.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, "self_count")
                // Request code 1015 is the same code passed to toLoginAuth after permission
                // request 1 is granted in onRequestPermissionsResult.
                priceToLogin(requestCode = 1015)
                //埋点
                EventTracker.track(
                    mapOf("page_name" to "", "source_module" to "我的-装修报价"),
                    "PriceShow"
                )
                // json格式的字段集合
                val mapValue = mapOf(
                    "page_type" to "",
                    "banner_belong_area" to "",
                    "url_page_name" to "",
                    "banner_url" to SpUtils.getString(
                        AppContextHolder.getContext(),
                        "valmetor",
                        "second_price",
                        ""
                    )
                )
                // banner_url comes from the "second_price" key in the "valmetor" preferences and
                // is an empty string when that key is unset.
                EventTracker.track(mapValue, "BannerClick")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        //setting
        iv_setting.setOnClickListener(SettingClickListener)
        //客户服务//联系客服
        iv_service.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, "self_service")
                val urlMeiQia = SpUtils.getString(context, "props", "url_meiqia", "")
                // The URL counts as absent when it is null, empty or the literal text "null"; then
                // no page opens and neither the IM nor the banner event is tracked, though the
                // view click is still recorded below.
                if (!urlMeiQia.isNullOrEmpty() && urlMeiQia != "null") {
                    MeiqiaUtils.openWebPage(urlMeiQia, "")
                    // json格式的字段集合
                    val mapCustom = mapOf(
                        "button_name" to "",
                        "source_module" to "",
                        "page_name" to ""
                    )
                    EventTracker.track(mapCustom, "IMClick")
                    // json格式的字段集合
                    val mapValue = mapOf(
                        "page_type" to "", "banner_belong_area" to "",
                        "url_page_name" to "", "banner_url" to urlMeiQia
                    )
                    EventTracker.track(mapValue, "BannerClick")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        iv_header.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                MobclickAgent.onEvent(context, "self_header")
                // Routed through the proxy like the sign click, unlike SettingClickListener, which
                // navigates directly.
                mProxyLogin.openProfile()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    override fun initSubViews() {
        super.initSubViews()
        // Tied to the fragment's lifecycle and fired for each response that requestUserCenter
        // stores in the LiveData.
        getViewModel().getUserCenterLiveData().observe(this, Observer {
            it.userInfo?.name?.let {
                // A name is shown and cached only if it is non-empty and not the literal "null";
                // otherwise the previous nickname stays on screen.
                if (it.isNotEmpty() && it != "null") {
                    PrefsHelper.putString(context, PrefsHelper.PrefKey.USER_NICK, it)
                    tv_nick.text = it
                }
            }
            it.userInfo?.headImg?.let {
                // The same rule as the name applies to the avatar URL, so an empty or "null" value
                // leaves the current image in place.
                if (it.isNotEmpty() && it != "null") {
                    PrefsHelper.putString(context, PrefsHelper.PrefKey.USER_HEAD_IMG, it)
                    ImageLoader.getInstance().loadImage(this, iv_header, 0f, ImageOptions(R.drawable.personal_center_default_avatar, R.drawable.personal_center_default_avatar, it, null, null, null))
                }
            }
            menuData = it.menuData
            badgeCount = it.showSelectMaterialUrl
            orderCount = it.orderCount.toInt()
            orderNo = if (it.odersNo.isEmpty()) "" else it.odersNo
        })
    }

    override fun onResume() {
        super.onResume()
        loggedIn = SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)
        // When logged out, only the views are reset; the nickname and avatar cached in PrefsHelper
        // are left as they are.
        if (loggedIn) {
            // The result arrives later through the observer in initSubViews, not here.
            getViewModel().requestUserCenter()
        } else {
            tv_nick.text = ""
            iv_header.setImageResource(R.drawable.icon_self_header_default)
        }
    }

    /**
     * Delivered on the main thread, so the dialog can be shown whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: LoginSelfPriceEvent) {
        showShareDialog("")
    }

    override fun getPageName() = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * As a private object this listener is a single shared instance that holds no reference to the
     * fragment or its views.
     */
    private object SettingClickListener : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            ARouter.getInstance().build("/setting/setting").navigation()
            // json格式的字段集合
            val mapValue =
                mapOf("page_type" to "", "banner_belong_area" to "", "url_page_name" to "")
            EventTracker.track(mapValue, "BannerClick")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun lazyLoad() {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only for request code 1 and only when the first result is granted; an empty
        // grantResults array does nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Continues the login flow with code 1015, the same code the price click uses.
            mViewModel.toLoginAuth(1, 1015)
        }
    }

    override fun openProfile() {
        ARouter.getInstance().build("/user/profile").navigation()
        //埋点
        val mapValue = mapOf(
            "page_type" to "",
            "banner_belong_area" to "", "url_page_name" to "个人资料页面"
        )
        EventTracker.track(mapValue, "BannerClick")
    }

    override fun onLabelLogin() {
        // The host must be a MainActivity: a detached fragment's null activity passes the nullable
        // cast and then fails at !!, and any other activity class throws ClassCastException.
        val activity = activity as MainActivity?
        activity!!.showLabelDialog("个人中心标签")
    }
}

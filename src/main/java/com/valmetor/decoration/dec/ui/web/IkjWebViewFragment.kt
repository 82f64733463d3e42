/*
 * Hosts a single in-app web page whose title bar, share button and article bars vary with an
 * integer html type passed in as an argument. The create factory stores the arguments. initViews
 * then writes cookies, builds the title and share bars, adds channel parameters to the URL and
 * configures the WebView before its first load. WebViewClient and WebChromeClient callbacks keep
 * the current URL, page title, share title and close button in sync as pages load. JavaScript
 * bridges and FragmentHandler turn page calls into native dialogs, login, calls and location
 * selection on the main thread. Designer data from the view model and content data from handler
 * message 4 fill the fields that the share and tracking code read.
 */
package com.valmetor.decoration.dec.ui.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.base.utils.AppUtils
import app.utils.ChannelHelper
import com.base.utils.AppContextHolder
import com.base.utils.DateUtils
import com.base.utils.JsonUtils
import com.base.utils.LogUtils
import com.base.utils.NotificationUtils
import com.base.utils.PermissionUtils
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.base.utils.StatusBarHelper
import com.base.widget.ObserveWebView
import com.valmetor.decoration.application.IKJApp
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.GlobalInformationData
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.frame.IOrderFragment
import com.valmetor.decoration.event.LoginWebPriceEvent
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.valmetor.decoration.util.PermissionHelper
import user.UserManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference
import java.net.HttpCookie

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor
import org.json.JSONArray

/**
 * Fragment shown inside IkjWebViewActivity; FragmentHandler reaches it through getWebFragment, so
 * its handler messages only take effect when it is hosted there. Many branches compare mHtmlType
 * against the literals 0 to 7, so a new type needs checking in each of them.
 */
@SensorsDataFragmentTitle(title = "")
class IkjWebViewFragment : IOrderFragment<WebViewModel>() {

    companion object {
        /**
         * Lets code outside the class read the private pageTitle, which stays empty until the
         * WebChromeClient receives the first page title.
         */
        fun getPageTitle(fragment: IkjWebViewFragment) = fragment.pageTitle

        /**
         * Builds the fragment with every option packed into its arguments Bundle, so the options
         * survive the fragment being recreated; defaults give a plain page with a changeable title
         * and no share button.
         */
        fun create(
            url: String,
            changeTitle: Boolean = true,
            webShare: Boolean = false,
            htmlType: Int = 0,
            caseWebDesigner: Boolean = false,
            designerId: String = "",
            sharePic: String = "",
            hideTitle: Boolean = false,
            shareTitle: String = "",
            shareSubTitle: String = "",
            fromPage: String = ""
        ): IkjWebViewFragment {
            return IkjWebViewFragment().apply {
                // These keys must match the ones read back by the lazy properties, initViews and
                // setupShareBar; a misspelt key silently falls back to that reader's default.
                arguments = Bundle().apply {
                    putString("url", url)
                    putBoolean("change_title", changeTitle)
                    putBoolean("web_share", webShare)
                    putBoolean("case_web_designer", caseWebDesigner)
                    putInt("html_type", htmlType)
                    putBoolean("web_hide_title", hideTitle)
                    putString("case_designer_id", designerId)
                    putString("web_share_pic", sharePic)
                    putString("web_share_title", shareTitle)
                    putString("web_share_sub_title", shareSubTitle)
                    putString("web_from", fromPage)
                }
            }
        }
    }

    /**
     * Lazy, so arguments are read on first use; the non-null assertion throws if the fragment was
     * made without create, and the same holds for the other argument-backed properties.
     */
    private val mChangeTitle: Boolean by lazy {
        arguments!!.getBoolean("change_title", true)
    }

    /**
     * When true, initViews hides both the status bar spacer and the title frame.
     */
    private val mHideTitle: Boolean by lazy {
        arguments!!.getBoolean("web_hide_title", false)
    }

    /**
     * Public because FragmentHandler reads it when choosing the tracking source module; it selects
     * the back, close, title, share and tracking behaviour throughout the class.
     */
    val mHtmlType: Int by lazy {
        arguments!!.getInt("html_type", 0)
    }

    /**
     * Sent as source_page with share clicks and content view tracking.
     */
    private val mFromPage: String by lazy {
        arguments!!.getString("web_from", "")
    }

    /**
     * Created in onViewInit and passed to ClientGlobalNative in configureWebView; configureWebView
     * asserts it is non-null, so onViewInit must run first.
     */
    private var webHandler: FragmentHandler? = null

    private lateinit var mLoadingLayout: RelativeLayout

    private lateinit var mWrapperView: LinearLayout

    private var url: String = ""
    private var pageTitle: String = ""
    /**
     * Starts as the argument URL before any parameters are appended, then follows each finished
     * page; the share buttons build their link from it.
     */
    private var originalUrl: String = ""
    /**
     * Designer id taken from the case_designer_id argument; TopTalkBridge sends it as a number, or
     * -1 when it does not parse.
     */
    private var caseDesignerId: String = ""
    /**
     * The designer fields below are filled by the starDesignerLiveData observer and feed the
     * designer dialog and, for type 3, the share card.
     */
    private var designerName: String = ""
    private var headImg: String = ""
    private var cityName: String = ""
    private var areaCode: String = ""
    private var sharePic: String = ""
    private var shareTitle: String = ""
    private var designInfo: String = ""

    /**
     * Set in onPageFinished when a finished URL matches the current url, ignoring case.
     */
    private var firstPageFinished: Boolean = false

    private var webShare: Boolean = false

    /**
     * Public so code outside this class can set it; for type 7 it replaces WebView history when
     * choosing between going back and finishing, and it drives the close button.
     */
    var webBackEnabled: Boolean = false

    /**
     * One-shot flag for the global layout listener in setupShareBar, which fires on every layout
     * pass but must apply the web view margin once.
     */
    private var layoutReady: Boolean = false

    /**
     * Content metadata delivered by handler message 4; drives share tracking, content view
     * tracking and, for types 0 and 7, the share button.
     */
    private var contentInfo: GlobalInformationData? = null

    /**
     * Id-to-view cache used by findCachedViewById and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Enables EventBus registration before super.onCreate, so refreshEvent can receive
     * LoginWebPriceEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setRegisterEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun onViewInit(view: View) {
        super.onViewInit(view)
        // Handler is created here on the main thread, so messages posted from JavaScript bridge
        // threads run their UI work on the main thread.
        webHandler = FragmentHandler(activity!!)
        mLoadingLayout = view.findViewById(R.id.loadingView)
        mWrapperView = view.findViewById(R.id.ll_wrapper)
    }

    /**
     * 初始化视图
     */
    override fun initViews() {
        super.initViews()
        // The order below matters: cookies are written for the raw url, the bars are built before
        // the title is known, and configureWebView performs the first load with the extended url.
        this.url = arguments!!.getString("url", "")
        LogUtils.log("Morgan", "url is $url")
        sharePic = arguments!!.getString("web_share_pic", "")
        // Captured before appendUrlParams runs, so a share before any page finishes uses the link
        // without the channel parameters.
        originalUrl = url
        syncCookies()
        setupShareBar()
        updateArticleBar(url)
        url = appendUrlParams(url)
        // Must stay last: it registers the bridges and clients and then loads url, so every field
        // set above is ready for the first callbacks.
        configureWebView()

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            // Type 7 ignores WebView history and relies only on webBackEnabled; with it false the
            // back button closes the activity straight away.
            if (mHtmlType == 7) {
                if (webBackEnabled) {
                    requireView().findViewById<ObserveWebView>(R.id.wv).goBack()
                } else {
                    activity?.finish()

                }
            } else {
                val wv = requireView().findViewById<ObserveWebView>(R.id.wv)
                if (wv.canGoBack()) {
                    wv.goBack()
                } else {
                    // For type 6, pressing back with no history opens the home route instead of
                    // just finishing.
                    if (mHtmlType == 6) {
                        navigateHome()
                        return@setOnClickListener
                    }
                    activity?.finish()

                }
            }

        }
        // Hides the spacer as well as the title frame, so the page starts at the very top of the
        // screen.
        if (mHideTitle) {
            requireView().findViewById<View>(R.id.dividerBar).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fl_title).visibility = View.GONE
        }
        // The close button skips web history entirely; type 6 goes home, other types finish the
        // activity.
        requireView().findViewById<TextView>(R.id.ivFinish).setOnClickListener {
            if (mHtmlType == 6) {
                navigateHome()
                return@setOnClickListener
            }
            activity?.finish()
        }


    }

    /**
     * Routes to the home page; the activity is finished only in onArrival, so if routing fails or
     * is interrupted the web page stays open.
     */
    private fun navigateHome() {
        ARouter.getInstance().build("/home/home")
            .navigation(activity, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {
                }

                override fun onLost(postcard: Postcard?) {
                }

                // Finishing after arrival keeps this activity alive until the home screen has been
                // started.
                override fun onArrival(postcard: Postcard?) {
                    activity?.finish()
                }

                override fun onInterrupt(postcard: Postcard?) {
                }
            })
    }

    override fun initSubViews() {
        super.initSubViews()
        // Receives the result of loadStarDesigner started in setupShareBar; each field is copied
        // only when present, so missing values keep their previous contents.
        mViewModel.starDesignerLiveData.observe(this, Observer<StarDesignerBean> {
            // Values are accepted only when non-empty and not the literal text "null", which the
            // data source may send in place of a missing value.
            if (!it.designerName.isNullOrEmpty()) {
                if (it.designerName != "null") {
                    this@IkjWebViewFragment.designerName = it.designerName ?: ""
                    if (mHtmlType == 3) {
                        // Only type 3 uses the designer name as its share title; other types take
                        // it from the page title in onReceivedTitle.
                        this@IkjWebViewFragment.shareTitle = "${this@IkjWebViewFragment.designerName}"
                    }
                }
            }
            if (!it.areaCode.isNullOrEmpty()) {
                if (it.areaCode != "null") {
                    this@IkjWebViewFragment.areaCode = it.areaCode ?: ""
                }
            }
            if (!it.cityName.isNullOrEmpty()) {
                if (it.cityName != "null") {
                    this@IkjWebViewFragment.cityName = it.cityName ?: ""
                }
            }
            if (!it.headImg.isNullOrEmpty()) {
                if (it.headImg != "null") {
                    this@IkjWebViewFragment.headImg = it.headImg ?: ""
                }
            }
            // Joins the style list in order; for type 3 the share subtitle becomes design period,
            // then city name, then the joined styles.
            if (!it.styleList.isNullOrEmpty()) {
                val buffer = StringBuffer()
                it.styleList!!.forEachIndexed { i, s ->
                    buffer.append(s)
                    if (i != it.styleList!!.size - 1)
                        buffer.append("")
                }
                if (mHtmlType == 3) {
                    this@IkjWebViewFragment.designInfo = "${it.designPeriod}${it.cityName}${buffer.toString()}"
                }
            }
            // For type 3 the designer's head image replaces the share picture given in the
            // arguments.
            if (!it.headImg.isNullOrEmpty()) {
                if (it.headImg != "null") {
                    if (mHtmlType == 3) {
                        this@IkjWebViewFragment.sharePic = it.headImg ?: ""
                    }
                }
            }


        })
    }

    /**
     * 根据 showOperate 参数显示或隐藏文章栏
     */
    private fun updateArticleBar(pageUrl: String) {
        // Reads the showOperate value from the page URL; it decides whether the article bar is
        // shown.
        val shouldShowContent = JsonUtils.parserJson2String(pageUrl, "showOperate")
        if (mHtmlType == 7) {
            requireView().findViewById<AppCompatTextView>(R.id.tvConsultant).text = ""
        }

        // With no value, or the text "null", the article bar keeps whatever visibility the layout
        // or setupShareBar gave it.
        if (shouldShowContent.isNullOrEmpty() || (shouldShowContent == "null")) {
            return
        }
        // Only the exact text "true" shows the bar; any other value hides it in the else branch
        // below.
        if (shouldShowContent == "true") {
            WebViewHelper.showView(requireView().findViewById<LinearLayout>(R.id.ll_article))
            // Wires the designer, phone and count views of the article bar; a successful visitor
            // action requests the call permission, and the trailing lambda handles the price
            // button.
            WebViewHelper.doArticleClick(mHtmlType, context!!, arrayListOf<View>(
                requireView().findViewById<LinearLayout>(R.id.ll_article_designer),
                requireView().findViewById<LinearLayout>(R.id.ll_article_tel),
                requireView().findViewById<AppCompatTextView>(R.id.tv_article_count)
            ), onVisitorActionSuccess = {

                CallPhonePermissionRequest(this).invoke()

            }) {
                // Request code 1016 identifies the login started from a price button; the
                // PriceShow event is tracked right after.
                priceToLogin(requestCode = 1016)
                EventTracker.track(
                    mapOf(
                        Pair("page_name", ""),
                        Pair("source_module", "专车到店详情")
                    ), "PriceShow"
                )
            }

        } else {
            // Any value other than "true" hides the article bar.
            WebViewHelper.setViewVisibility(requireView().findViewById<LinearLayout>(R.id.ll_article), View.GONE)
        }

    }

    /**
     * Builds the title bar for the current html type: immersive with share icon, plain with share
     * icon, or plain with the operate button, and wires the visitor and price buttons.
     */
    private fun setupShareBar() {
        webShare = arguments!!.getBoolean("web_share", false)
        val llShare = requireView().findViewById<LinearLayout>(R.id.ll_article)
        val llCaseDesigner = requireView().findViewById<LinearLayout>(R.id.ll_case_designer)

        // The first lambda starts loading designer data when a usable case designer id is present;
        // the second receives the subtitle and title that setupVisibility derives from the
        // arguments.
        WebViewHelper.setupVisibility(
            arguments!!,
            llShare,
            llCaseDesigner, {
                caseDesignerId = arguments!!.getString("case_designer_id", "")
                if (caseDesignerId.isNotEmpty()) {
                    if (caseDesignerId != "null") {
                        mViewModel.loadStarDesigner(caseDesignerId)
                    }
                }
            }) { subTitle, title, hasTitle ->
            designInfo = subTitle
            // The title is applied only when setupVisibility reports one, so an otherwise empty
            // title does not wipe shareTitle.
            if (hasTitle) {
                shareTitle = title
            }
        }

        val articleDesigner = requireView().findViewById<LinearLayout>(R.id.ll_article_designer)
        val articleTell = requireView().findViewById<LinearLayout>(R.id.ll_article_tel)
        val artilceCount = requireView().findViewById<AppCompatTextView>(R.id.tv_article_count)
        val allDesigner = requireView().findViewById<LinearLayout>(R.id.ll_designer_tel)
        val orderDesigner = requireView().findViewById<AppCompatTextView>(R.id.tv_order_designer)
        val priceCount = requireView().findViewById<AppCompatTextView>(R.id.tv_count_price)
        // The same six views are handed to doVisitorClick, which receives three callbacks: the
        // phone permission request, the designer dialog and the price login.
        val views = arrayListOf<View>(
            articleDesigner, articleTell, artilceCount,
            allDesigner, orderDesigner, priceCount
        )
        // The designer dialog lambda reads designerName, headImg and areaCode when clicked, so it
        // sees the values filled in later by the designer observer.
        WebViewHelper.doVisitorClick(context!!, mHtmlType, pageTitle, views, onVisitorActionSuccess = {
            CallPhoneDetailPermissionRequest(this).invoke()
        }, {
            showDesignerH5Dialog("", designerName, headImg, areaCode, "", "", pageTitle)

        }) {
            priceToLogin(requestCode = 1016)
            // The source module reported with PriceShow depends on the html type; type 1 has its
            // own label.
            val sourceModule = when (mHtmlType) {
                1 -> "文章详情算报价"
                3 -> ""
                else -> ""
            }
            EventTracker.track(
                mapOf(
                    Pair("page_name", ""),
                    Pair("source_module", sourceModule)
                ), "PriceShow"
            )
        }
        // Sets the spacer under the status bar to the status bar height so the title bar starts
        // just below it.
        val height = StatusBarHelper.getStatusBarHeight()
        val layoutParams = requireView().findViewById<View>(R.id.dividerBar).layoutParams
        layoutParams.height = height
        requireView().findViewById<View>(R.id.dividerBar).layoutParams = layoutParams


        // Immersive mode: page content runs under a transparent title bar that becomes opaque as
        // the user scrolls; types 4, 5 and 7 never use it.
        if (webShare && mHtmlType != 4 && mHtmlType != 5 && mHtmlType != 7) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_operate).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.iv_share).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dividerBar).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener {
                // The share link starts from the page currently finished in the WebView, not the
                // URL passed in.
                var shareUrl = originalUrl
                when (mHtmlType) {
                    4 -> {
                        shareUrl = originalUrl + "?market=" + ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")
                    }
                    5 -> {
                        shareUrl = originalUrl + "&market=" + ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")
                    }
                    else -> {
                    }
                }
                // Share tracking always carries source_page and url; content fields are added only
                // once handler message 4 has supplied contentInfo.
                val properties = HashMap<String, Any>(8)
                contentInfo?.let {
                    properties["content_type"] = it.content_type + ""
                    properties["content_id"] = it.content_id + ""
                    properties["content_title"] = it.content_title + ""
                    if (!it.content_tag.isNullOrEmpty()) {
                        // A comma list becomes a JSON array, for example "a,b" is sent as
                        // ["a","b"].
                        properties["content_tag"] = JSONArray(it.content_tag!!.split(","))
                    }
                    val publishTime = it.publish_time
                    if (!publishTime.isNullOrEmpty() && publishTime != "null") {
                        // The publish time is converted from UTC to local time and left out when
                        // empty or the text "null".
                        properties["publish_time"] = DateUtils.formatUTC2Local(publishTime)
                    }
                    properties["read_num"] = it.read_num + ""

                }
                properties["source_page"] = mFromPage
                properties["url"] = shareUrl
                EventTracker.track(properties, "shareClick")

                // shareTitle, designInfo and sharePic are read at click time, so they reflect the
                // latest page title or designer data.
                WebViewHelper.openShareMenu(activity!!, shareUrl, shareTitle, designInfo, sharePic, mHtmlType, pageTitle)
            }
            requireView().findViewById<AppCompatImageView>(R.id.iv_share).setImageResource(R.drawable.icon_share_white)

            // While transparent, the title frame is pushed down by the status bar height so its
            // icons clear the status bar.
            val titleParams = requireView().findViewById<FrameLayout>(R.id.fl_title).layoutParams as ViewGroup.MarginLayoutParams
            titleParams.topMargin = height
            requireView().findViewById<FrameLayout>(R.id.fl_title).layoutParams = titleParams

            // The bar background and title start invisible; only the icons show over the page.
            requireView().findViewById<View>(R.id.topBar).alpha = 0F
            requireView().findViewById<AppCompatTextView>(R.id.tv_title).alpha = 0F
            requireView().findViewById<View>(R.id.v_line).visibility = View.GONE

            // On scroll up the bar returns to its transparent form with white icons; otherwise it
            // turns opaque with dark icons, a divider and no extra margin.
            requireView().findViewById<ObserveWebView>(R.id.wv).setOnWebViewScrollListener { scrollUp, _ ->
                if (scrollUp) {
                    requireView().findViewById<View>(R.id.topBar).alpha = 0F
                    requireView().findViewById<View>(R.id.v_line).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_title).textColor = ContextCompat.getColor(context!!, R.color.color_3)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back_white)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_share).setImageResource(R.drawable.icon_share_white)
                    requireView().findViewById<View>(R.id.dividerBar).visibility = View.GONE
                    titleParams.topMargin = height
                    requireView().findViewById<FrameLayout>(R.id.fl_title).layoutParams = titleParams

                } else {
                    requireView().findViewById<View>(R.id.topBar).alpha = 1F
                    requireView().findViewById<View>(R.id.v_line).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_title).textColor = ContextCompat.getColor(context!!, R.color.color_3)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back)
                    requireView().findViewById<AppCompatImageView>(R.id.iv_share).setImageResource(R.drawable.icon_share_black)
                    requireView().findViewById<View>(R.id.dividerBar).visibility = View.VISIBLE
                    titleParams.topMargin = 0
                    requireView().findViewById<FrameLayout>(R.id.fl_title).layoutParams = titleParams
                }
            }
        } else {
            // Types 4, 5 and 7 always get a share icon, even without the web_share argument, and
            // their clicks are not tracked.
            if (mHtmlType == 4 || mHtmlType == 5 || mHtmlType == 7) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_operate).visibility = View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.iv_share).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener {
                    var shareUrl = originalUrl
                    when (mHtmlType) {
                        4 -> {
                            shareUrl = originalUrl + "?market=" + ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")
                        }
                        5 -> {
                            shareUrl = originalUrl + "&market=" + ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")
                        }
                        else -> {
                        }
                    }
                    WebViewHelper.openShareMenu(activity!!, shareUrl, shareTitle, designInfo, sharePic, mHtmlType, pageTitle)
                }

            } else {
                // All other types show the operate button instead of the share icon.
                requireView().findViewById<AppCompatTextView>(R.id.tv_operate).visibility = View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.iv_share).visibility = View.GONE
            }

            requireView().findViewById<AppCompatImageView>(R.id.iv_back).setImageResource(R.drawable.icon_back)
            requireView().findViewById<View>(R.id.dividerBar).alpha = 1F
            requireView().findViewById<View>(R.id.dividerBar).visibility = View.VISIBLE
            // Waits for the title bar to be measured, then moves the WebView down by its height,
            // for example a 120 px bar gives a 120 px top margin.
            requireView().findViewById<View>(R.id.topBar).viewTreeObserver.addOnGlobalLayoutListener {
                // The listener is never removed, so this flag limits the margin change to the
                // first layout pass.
                if (layoutReady.not()) {
                    val toHeight = requireView().findViewById<View>(R.id.topBar).measuredHeight
                    val webParams = requireView().findViewById<ObserveWebView>(R.id.wv).layoutParams as ViewGroup.MarginLayoutParams
                    webParams.topMargin = toHeight
                    requireView().findViewById<ObserveWebView>(R.id.wv).layoutParams = webParams
                    LogUtils.log("IkjWebViewFragment", "title bar height is $toHeight")
                    layoutReady = true
                }

            }
        }
    }

    /**
     * Writes app and user details as cookies for the current url so the web page can read them,
     * then persists them.
     */
    private fun syncCookies() {
        val cookieManager = CookieManager.getInstance().apply {
            setAcceptCookie(true)
        }
        // Cookies carry the app version, three channel values from the UMENG_CHANNEL meta-data, a
        // fixed app type and the stored mobile number.
        val cookies = ArrayList<HttpCookie>().apply {
            val ver = AppUtils.getAppVersionName(context!!)
            add(HttpCookie("user_version", ver))
            val applicationMarketName = ChannelHelper.getMetaData(context, "UMENG_CHANNEL")
            add(HttpCookie("applicationMarketName", applicationMarketName))
            val applicationSourceNo = ChannelHelper.getChannelCode(context, "UMENG_CHANNEL")
            add(HttpCookie("application_source_no", applicationSourceNo))
            val applicationMarket = ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")
            add(HttpCookie("application_market", applicationMarket))
            add(HttpCookie("application_type", "decorationApp"))
            // The mobile number falls back to an empty string when no user has logged in.
            val mobile = PrefsHelper.getString(activity!!.applicationContext, PrefsHelper.PrefKey.USER_MOBILE, "")
            add(HttpCookie("userMobile", mobile))
        }
        // Each cookie is scoped to the same domain that isAppHost accepts and to every path.
        for (c in cookies) {
            val str_cookie =
                c.name + "=" + c.value + ";Domain=.decor-app.example;Path = /"
            cookieManager.setCookie(url, str_cookie)
        }
        // Before Lollipop cookies are synced through CookieSyncManager; from Lollipop on,
        // CookieManager.flush writes them to storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.createInstance(
            context
        )
            .sync() else cookieManager.flush()
    }

    /**
     * Configures the WebView, registers the JavaScript bridges and clients, and starts the first
     * load; it runs once from initViews.
     */
    private fun configureWebView() {
        val wv = requireView().findViewById<ObserveWebView>(R.id.wv)
        wv.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            javaScriptEnabled = true
            domStorageEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, HTTP content is never loaded into HTTPS pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Every page load bypasses the cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            // Prefixes an app marker to the default user agent so pages can tell they are inside
            // the app.
            userAgentString = "decorapp_1.4.0 " + userAgentString
            javaScriptCanOpenWindowsAutomatically = true
            // 启用地理定位
            setGeolocationEnabled(true)
        }

        // Each bridge is exposed to page scripts under the given name; bridge methods run on a
        // WebView background thread, not the main thread.
        TopTalkBridge().run {
            wv.addJavascriptInterface(this, "designTopTalk")
        }
        MiddleTalkBridge().run {
            wv.addJavascriptInterface(this, "designMiddleTalk")
        }
        HeadClickBridge().run {
            wv.addJavascriptInterface(this, "designHeadClick")
        }
        RecommendClickBridge().run {
            wv.addJavascriptInterface(this, "recommendClick")
        }
        // Gets the handler so page calls can be moved onto the main thread as numbered messages.
        ClientGlobalNative(webHandler!!).run {
            wv.addJavascriptInterface(this, "clientGlobalNative")
        }
        // Downloads are handed to an external viewer rather than saved by the app.
        wv.setDownloadListener(DownloadHandler(context!!))
        wv.webViewClient = object : WebViewClient() {
            // A URL containing "logout" clears the stored user info and logs the user out; other
            // URLs are rewritten with token and area code.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (url.isNullOrEmpty()) return
                if (url.contains("logout")) {
                    PrefsHelper.clear(context, "user_info")
                    UserManager.getInstance().logout()
                } else {
                    val replaceUrl = appendToken(url)
                    super.onPageStarted(view, appendAreaCodeParam(replaceUrl), favicon)

                }
            }

            // Each finished page pushes the selected city to the page, records the URL and reveals
            // the content in place of the loading view.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs before the null check, so the city is sent even when the callback has no
                // URL.
                setCityFromApp()

                if (url.isNullOrEmpty()) return
                if (this@IkjWebViewFragment.url.equals(url, true)) {
                    this@IkjWebViewFragment.firstPageFinished = true
                }
                if (!url.contains("phone://login")) {
                    this@IkjWebViewFragment.url = url
                }

                // Unlike url, originalUrl takes every finished URL, so the share buttons always
                // use the latest page.
                this@IkjWebViewFragment.originalUrl = url
                this@IkjWebViewFragment.mLoadingLayout.visibility = View.GONE
                this@IkjWebViewFragment.mWrapperView.visibility = View.VISIBLE
                // With an attached activity, the close button shows only when the WebView has
                // history to go back to.
                if (activity != null) {
                    val ivClose = requireView().findViewById<TextView>(R.id.ivFinish)
                    if (wv != null && wv.canGoBack()) {
                        ivClose.text = ""
                        ivClose.visibility = View.VISIBLE
                    } else {
                        ivClose.text = ""
                        ivClose.visibility = View.GONE

                    }
                }
                // For type 7 this overrides the history check and shows the close button only
                // while webBackEnabled is true.
                if (mHtmlType == 7) {
                    val ivClose = requireView().findViewById<TextView>(R.id.ivFinish)
                    ivClose.visibility = if (webBackEnabled) View.VISIBLE else View.GONE
                }

            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) return super.shouldOverrideUrlLoading(view, url)
                return when {
                    url.contains("phone://home") -> {
                        ARouter.getInstance().build("/home/home").navigation()
                        activity?.finish()
                        true
                    }
                    url.contains("") -> {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        context!!.startActivity(intent)
                        true
                    }
                    url.contains("vshow/ajj/pano/ajj_all.html") -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        context!!.startActivity(intent)
                        true
                    }
                    url.contains("youpin") -> {
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        startActivity(intent)
                        true
                    }
                    url.contains("androidamap") -> {
                        if (AppUtils.isAppInstalled("com.autonavi.minimap", context!!.applicationContext)) {
                            mViewModel.showToast("即将打开高德地图")
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            startActivity(intent)
                        } else {
                            mViewModel.showToast("手机里没有安装高德地图")
                        }
                        true
                    }
                    url.contains("bdapp") -> {
                        if (AppUtils.isAppInstalled("com.baidu.BaiduMap", context!!.applicationContext)) {
                            mViewModel.showToast("即将打开百度地图")
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            startActivity(intent)
                        } else {
                            mViewModel.showToast("手机里没有安装百度地图")

                        }
                        true
                    }
                    else -> {
                        var replaceUrl = appendToken(url)
                        replaceUrl = appendAreaCodeParam(replaceUrl)
                        view!!.loadUrl(replaceUrl)
                        if (mHtmlType == 7) {
                            updateArticleBar(replaceUrl)
                        }
                        super.shouldOverrideUrlLoading(view, replaceUrl)
                    }
                }
            }
        }

        // Grants geolocation to pages and mirrors the page title into the title bar and share
        // data.
        wv.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // Grants every requesting origin without remembering the choice, so the prompt
                // callback repeats for each request.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onReceivedTitle(webView: WebView, title: String) {
                super.onReceivedTitle(webView, title)

                if (TextUtils.isEmpty(title)) return

                // Types 3, 4 and 5 keep the share title set elsewhere; all others share under the
                // page title.
                if (mHtmlType != 3 && mHtmlType != 4 && mHtmlType != 5) {
                    shareTitle = title
                }

                // Reports the page title to page analytics and keeps it in pageTitle for tracking
                // and dialogs.
                MobclickAgent.onPageStart(title)
                pageTitle = title

                if (mChangeTitle) {
                    // Titles over six characters are shortened to five plus an ellipsis, for
                    // example an eight-character title shows its first five characters followed by
                    // "...".
                    val str = if (title.length > 6) {
                        title.substring(0, 5) + "..."
                    } else {
                        title
                    }
                    // Only type 0 shows the shortened title; type 7 shows the full title.
                    if (mHtmlType == 0) {
                        webView.post {
                            view?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = str
                        }
                    }
                    if (mHtmlType == 4) {
                        webView.post {
                            view?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = ""
                        }
                    }

                    if (mHtmlType == 5) {
                        webView.post {
                            view?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = ""
                        }
                    }
                    if (mHtmlType == 7) {
                        webView.post {
                            view?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
                        }
                    }
                }
            }
        }
        // First load uses the url extended by appendUrlParams.
        requireView().findViewById<ObserveWebView>(R.id.wv).loadUrl(url)
    }

    /**
     * Adds the stored login token to app-domain URLs, for example "page?a=1" becomes
     * "page?a=1&token=T" and "page" becomes "page?token=T".
     */
    private fun appendToken(url: String): String {
        val token: String = PrefsHelper.getString(AppContextHolder.getContext(), PrefsHelper.PrefKey.USER_TOKEN, "")
        var replacedUrl = url
        // Without a token or on any other host the URL is returned unchanged.
        if (!TextUtils.isEmpty(token) && isAppHost(url)) {
            if (!replacedUrl.contains("?")) {
                replacedUrl += "?"
            }
            // Any URL that already contains "token" anywhere is left without a second token
            // parameter.
            if (!replacedUrl.contains("token")) {

                //如果发现地址中，已含有token，则不替换
                replacedUrl += if (!replacedUrl.endsWith("?")) "&token=$token" else "token=$token"

            }
            if (replacedUrl.contains("token=null")) {

                replacedUrl = replacedUrl.replace("null", token)

            }
        }
        return replacedUrl
    }

    /**
     * Accepts the app domain and any of its subdomains, ignoring case; an unparsable URL or one
     * without a host is rejected.
     */
    private fun isAppHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals("decor-app.example", true) || host.endsWith(".decor-app.example", true)
    }

    /**
     * Adds the selected city code as areaCode to any URL, whatever its host, for example "page"
     * becomes "page?areaCode=C"; a URL already containing "areaCode" gets no second value.
     */
    private fun appendAreaCodeParam(url: String): String {
        var replacedUrl = url

            if (!replacedUrl.contains("?")) {
                replacedUrl += "?"
            }
            if (!replacedUrl.contains("areaCode")) {

                replacedUrl += if (!replacedUrl.endsWith("?")) {
                    "&areaCode=${
                        PrefsHelper.getString(
                            AppContextHolder.getContext(),
                            PrefsHelper.PrefKey.SELECTED_CITY_CODE,
                            "101"
                        )
                    }"
                } else {
                    "areaCode=${
                        PrefsHelper.getString(
                            AppContextHolder.getContext(),
                            PrefsHelper.PrefKey.SELECTED_CITY_CODE,
                            "101"
                        )
                    }"
                }

            }

        return replacedUrl
    }

    /**
     * For type 4, returning to the page resends the mobile number to the page when a login flag is
     * stored.
     */
    override fun onResume() {
        super.onResume()
        if (mHtmlType == 4) {
            if (SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)) {
                passMobileToWeb()
            }
        }
    }

    /**
     * 发送手机到H5
     */
    fun passMobileToWeb() {
        // Called from onResume and from handler message 6; the number is sent as a JSON argument
        // of the page's passMobileMethod function.
        val userMobile =
            PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_MOBILE, "")
        try {
            // The catch keeps a failed injection, such as one with no view, from crashing the
            // fragment.
            requireView().findViewById<ObserveWebView>(R.id.wv).loadUrl("javascript:passMobileMethod('{\"mobile\":\"$userMobile\"}')")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 设置地区
     */
    fun setCityFromApp(fromService: Boolean = false) {
        // Does nothing once the fragment has no context; otherwise calls the page's setCityFromApp
        // with the city code as areaNum.
        context?.let {
            var cityCode = PrefsHelper.getString(IKJApp.applicationContext, PrefsHelper.PrefKey.SELECTED_CITY_CODE, "101")
            // fromService reads the city from user_info webCityCode instead of the selected city;
            // onDestroy blanks that value.
            if (fromService) {
                cityCode = SpUtils.getString(IKJApp.applicationContext, "user_info", "webCityCode", "101")
            }
            try {
                requireView().findViewById<ObserveWebView>(R.id.wv).loadUrl("javascript:setCityFromApp('{\"areaNum\":\"$cityCode\"}')")
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtils.log("Morgan", "msg is --- ${e.message}---cause is ${e.cause}")
            }
        }

    }

    /**
     * Starts login only when no login flag is stored; with READ_PHONE_STATE held it logs in
     * directly, otherwise it asks for the permission with request code 1.
     */
    private fun checkLoginPermissionNow() {
        if (!SpUtils.getBoolean(context!!, "user_info", "hasLogin", false)) {
            PermissionHelper.checkPermissions({
                //登录
                mViewModel.toLoginAuth(1)
            }, arrayOf(Manifest.permission.READ_PHONE_STATE)) {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Completes the flow from checkLoginPermissionNow once request code 1 comes back granted;
        // a denial does nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mViewModel.toLoginAuth(1)
        }
    }

    /**
     * Share button for types 0 and 7 whose content allows sharing; it uses the share text from
     * contentInfo instead of the page fields.
     */
    private fun setupShareButton() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_operate).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(R.id.iv_share).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.iv_share).setOnClickListener {
            // Adds market and application_source_no to the current page, for example originalUrl
            // "page" becomes "page?market=M&application_source_no= S".
            var shareUrl =
                "$originalUrl?market=${ChannelHelper.getPlatformCode(context, "UMENG_CHANNEL")}&application_source_no= ${
                    ChannelHelper.getChannelCode(

                        context, "UMENG_CHANNEL"
                    )
                }"
            // Type 7 shares the content's own link instead of the page URL.
            if (mHtmlType == 7) {
                shareUrl = contentInfo!!.linkUrl.toString()
            }

            com.orhanobut.logger.Logger.d("" + shareUrl)
            // contentInfo is non-null here because this listener is set only from trackContentView
            // after a non-null check, and contentInfo is only ever assigned non-null values;
            // missing share fields fall back to empty strings.
            val shareTitleNew = if (contentInfo!!.shareTitle.isNullOrEmpty()) "" else contentInfo!!.shareTitle!!
            val shareSubTitleNew = if (contentInfo!!.shareSubTitle.isNullOrEmpty()) "" else contentInfo!!.shareSubTitle!!
            val sharePicNew = if (contentInfo!!.sharePic.isNullOrEmpty()) "" else contentInfo!!.sharePic!!

            WebViewHelper.openShareMenu(activity!!, shareUrl, shareTitleNew, shareSubTitleNew, sharePicNew, mHtmlType, pageTitle)

        }
    }

    /**
     * Forwards any WebView download URL to whichever app handles ACTION_VIEW for it.
     */
    class DownloadHandler(context: Context) : DownloadListener {

        private val contextRef = context
        override fun onDownloadStart(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimetype: String,
            contentLength: Long
        ) {
            val uri: Uri? = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            contextRef.startActivity(intent)
        }

    }

    /**
     * Page bridge named recommendClick; the string form takes "type,name,headerImage,url" and
     * calls the typed overload.
     */
    class RecommendClickBridge {
        @JavascriptInterface
        fun recommendClick(data: String) {
            val pairs: Array<String> = data.split(",").toTypedArray()
            // Exactly four parts are required, so a URL containing a comma is ignored; a
            // non-numeric type throws NumberFormatException.
            if (pairs.size == 4) {
                recommendClick(pairs[0].toInt(), pairs[1], pairs[2], pairs[3])
            }
        }

        @JavascriptInterface
        fun recommendClick(type: Int, name: String?, headerImage: String, url: String) {
            // Types 1 to 3 open a MeiqiaUtils chat with differing designer details; any other type
            // opens the URL as a web page.
            when (type) {
                1 -> {
                    MeiqiaUtils.openMeiqia(url, true, 1, sharePic = headerImage, extra = "")
                }
                2 -> {
                    MeiqiaUtils.openMeiqia(
                        url, true, 2, withDesigner = name != null && name != "null",
                        designerId = if (name.isNullOrEmpty()) "" else name, sharePic = headerImage, extra = ""
                    )
                }
                3 -> {
                    MeiqiaUtils.openMeiqia(url, true, 3, designerId = name.toString(), extra = "")
                }
                else -> {
                    MeiqiaUtils.openWebPage(url, "")

                }
            }

        }
    }

    /**
     * Page bridge named designHeadClick; the string form takes "designerId,url" and ignores input
     * with any other number of parts.
     */
    class HeadClickBridge {

        @JavascriptInterface
        fun designHeadClick(data: String) {
            val pairs: Array<String> = data.split(",").toTypedArray()
            if (pairs.size == 2) {
                designHeadClick(pairs[0], pairs[1])
            }
        }

        @JavascriptInterface
        fun designHeadClick(designerId: String, url: String) {
            MeiqiaUtils.openMeiqia(url, true, 3, designerId = designerId, extra = "")
        }
    }

    /**
     * Inner class so it can read caseDesignerId, pageTitle and the view model; type 1 submits a
     * consult and opens chat, any other type opens notification settings.
     */
    inner class TopTalkBridge {
        @JavascriptInterface
        fun designTopTalk(type: Int) {
            if (type == 1) {
                // A missing or non-numeric designer id is sent as -1.
                val caseId = caseDesignerId.toIntOrNull() ?: -1
                mViewModel.submitConsult(caseId)
                // The consult chat opens and IMClick is tracked only when a chat address is stored
                // under the props preferences.
                val chatUrl = SpUtils.getString(AppContextHolder.getContext(), "props", "", "")
                if (!TextUtils.isEmpty(chatUrl)) {
                    MeiqiaUtils.openWebPage(chatUrl, "")
                    EventTracker.track(
                        mapOf(
                            Pair("button_name", "我想咨询设计"),
                            Pair("source_module", ""),
                            Pair("page_name", pageTitle)
                        ), "IMClick"
                    )
                }


            } else {
                NotificationUtils.startSystemNotificationSettings(
                    AppContextHolder.getContext(),
                    AppContextHolder.getContext().packageName
                )
            }

        }
    }

    /**
     * Type 1 posts message 0 so the consult dialog is shown on the main thread rather than the
     * bridge thread; other types open notification settings.
     */
    inner class MiddleTalkBridge {
        @JavascriptInterface
        fun designMiddleTalk(type: Int) {
            val thread = Thread.currentThread()

            LogUtils.log("Morgan", "thread name is ${thread.name}")

            if (type == 1) {
                val msg = Message().apply {
                    what = 0
                }
                webHandler!!.sendMessage(msg)

            } else {
                NotificationUtils.startSystemNotificationSettings(
                    AppContextHolder.getContext(),
                    AppContextHolder.getContext().packageName
                )
            }
        }
    }

    /**
     * Main-thread handler that turns numbered messages from the page bridges into fragment
     * actions, reaching the fragment through IkjWebViewActivity.getWebFragment.
     */
    class FragmentHandler(activity: Activity) : Handler() {
        val activity: Activity = activity
        private var reference: WeakReference<Activity>

        init {
            // Messages are resolved through this weak reference; once it is cleared they are
            // dropped.
            reference = WeakReference(this.activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Every case needs the activity, and most also need it to be an IkjWebViewActivity.
            val activity = reference.get()
            if (activity != null) {
                when (msg.what) {
                    // Shows the consult dialog with the page title and designer name, then tracks
                    // IMClick.
                    0 -> {
                        if (activity is IkjWebViewActivity) {
                            val fragment = activity.getWebFragment()

                            fragment.showUnifyDialog(0, "", "", "", "", fragment.pageTitle, fragment.designerName)
                            EventTracker.track(
                                mapOf(
                                    Pair("button_name", "我想咨询设计"),
                                    Pair(
                                        "source_module",
                                        when (fragment.mHtmlType) {
                                            2 -> ""
                                            3 -> ""
                                            else -> ""
                                        }
                                    ),
                                    Pair("page_name", fragment.pageTitle)
                                ), "IMClick"
                            )

                        }

                    }
                    // Starts the login flow guarded by the phone state permission.
                    1 -> {
                        if (activity is IkjWebViewActivity) {
                            activity.getWebFragment().checkLoginPermissionNow()
                        }
                    }
                    // Closes the hosting activity, whatever its type.
                    2 -> {
                        activity.finish()
                    }
                    // msg.obj carries the phone number; the call and no-permission actions are
                    // handed to PermissionUtils.have with the CALL_PHONE permission.
                    3 -> {
                        if (activity is IkjWebViewActivity) {
                            val fragment = activity.getWebFragment()

                            val phone = msg.obj.toString()
                            PermissionUtils.have(fragment, arrayOf(Manifest.permission.CALL_PHONE),
                                CallPhoneAction(activity, phone, fragment), NoCallPermissionAction(fragment))

                        }

                    }
                    // msg.obj must be a GlobalInformationData or the cast throws; it is stored and
                    // then tracked or used to enable sharing.
                    4 -> {
                        if (activity is IkjWebViewActivity) {
                            val fragment = activity.getWebFragment()

                            fragment.contentInfo = msg.obj as GlobalInformationData
                            fragment.trackContentView()
                        }

                    }
                    // Starts city selection guarded by the location permissions.
                    5 -> {
                        if (activity is IkjWebViewActivity) {
                            activity.getWebFragment().requestLocationAndSelectCity()
                        }

                    }
                    // Sends the stored mobile number to the page.
                    6 -> {
                        if (activity is IkjWebViewActivity) {
                            activity.getWebFragment().passMobileToWeb()
                        }
                    }
                    else -> {

                    }
                }
            }
        }


    }


    override fun getPageName(): String = ""

    /**
     * Layout that must contain every view id looked up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_ikj_web
    }

    override fun lazyLoad() {

    }

    /**
     * Delivered on the main thread, so the share dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: LoginWebPriceEvent) {
        LogUtils.log("Morgan", "LoginWebPriceEvent")

        showShareDialog("")

    }

    /**
     * For URLs containing "lingxi", appends three channel parameters unless application_market is
     * already present, for example "lingxi" becomes
     * "lingxi?application_market=A&application_source_no=B&applicationMarketName=C".
     */
    fun appendUrlParams(urlInner: String): String {
        var urlToLoad = urlInner
        if (urlToLoad.contains("lingxi")) {
            if (urlToLoad.contains("?").not()) {
                urlToLoad += "?"
            }
            val channel = ChannelHelper.getPlatformCode(AppContextHolder.getContext(), "UMENG_CHANNEL")
            val appNo = ChannelHelper.getChannelCode(AppContextHolder.getContext(), "UMENG_CHANNEL")
            val appName = ChannelHelper.getMetaData(AppContextHolder.getContext(), "UMENG_CHANNEL")

            // Any existing application_market blocks all three parameters, not only that one.
            if (!urlToLoad.contains("application_market")) {
                urlToLoad += if (urlToLoad.endsWith("?").not()) {
                    "&application_market=$channel&application_source_no=$appNo&applicationMarketName=$appName"
                } else {
                    "application_market=$channel&application_source_no=$appNo&applicationMarketName=$appName"
                }
            }

        }
        return urlToLoad

    }

    /**
     * Called from handler message 5; the first lambda opens city selection and the second pushes
     * the stored city to the page.
     */
    fun requestLocationAndSelectCity() {
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        PermissionUtils.have(
            this, locationPermissions, {
                // Opens city selection for result with request code 1011 and city_from_type 2.
                ARouter.getInstance().build("/select/city")
                    .withString("city_name", "")
                    .withInt("city_from_type", 2)
                    .navigation(activity!!, 1011)
            }
        ) {
            // Passes false, so the selected city is sent rather than the webCityCode value.
            setCityFromApp(false)
        }
    }

    /**
     * 设置被Track埋点
     */
    fun trackContentView() {
        // Types other than 0 and 7 report a content detail view; types 0 and 7 instead turn on the
        // share button when the content allows sharing.
        if (mHtmlType != 0 && mHtmlType != 7) {
            contentInfo?.let {
                val properties = HashMap<String, Any>(7)
                properties["content_type"] = it.content_type + ""
                properties["content_id"] = it.content_id + ""
                properties["content_title"] = it.content_title + ""
                if (!it.content_tag.isNullOrEmpty()) {
                    properties["content_tag"] = JSONArray(it.content_tag!!.split(","))
                }
                val publishTime = it.publish_time
                if (!publishTime.isNullOrEmpty() && publishTime != "null") {
                    properties["publish_time"] = DateUtils.formatUTC2Local(publishTime)
                }
                properties["read_num"] = it.read_num + ""
                properties["source_page"] = mFromPage
                EventTracker.track(properties, "contentDetailView")
            }

        } else {

            // A missing share flag counts as false, leaving the share button as setupShareBar left
            // it.
            if (contentInfo != null) {
                webShare = contentInfo!!.share ?: false
                if (webShare) {
                    setupShareButton()
                }
            }
        }
    }

    /**
     * Blanks webCityCode so a later page starts without this page's city value.
     */
    override fun onDestroy() {
        WebViewHelper.onDestroy()
        SpUtils.putString(context!!.applicationContext, "user_info", "webCityCode", "")
        super.onDestroy()

    }

    /**
     * Looks each id up once per view lifetime; returns null while the fragment has no view, and a
     * null lookup result is retried on the next call.
     */
    override fun findCachedViewById(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Cached views belong to the destroyed view tree, so they are dropped before a new view is
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

}

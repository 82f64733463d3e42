/*
 * Runs a renovation home page: six brand thumbnails drive a large preview image, a price label
 * cycles through a fixed list, a horizontal list shows designers from the view model, and other
 * views open screens, web pages or dialogs while sending analytics events. initViews wires the
 * brand views, the sample pictures and the click handlers, and initSubViews observes the designer
 * list. onResume starts two background threads that post messages to loopHandler, which then sets
 * the price text or calls one of the showBrand methods. The flags brandLoopRunning and
 * priceLoopRunning, together with loopGeneration, decide when those threads and the handler stop;
 * onStop clears both flags, while a thumbnail tap clears only the brand flag. onPageShow updates
 * the popularity count of the designer last chatted with.
 */
package com.valmetor.decoration.dec.ui.decoration

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.base.image.ImageLoader
import com.base.utils.AppContextHolder
import com.base.utils.PrefsHelper
import com.base.utils.SpUtils
import com.valmetor.decoration.R
import com.valmetor.decoration.dec.domain.model.StarDesignerBean
import com.valmetor.decoration.dec.frame.IOrderFragment
import com.valmetor.decoration.dec.ui.MainActivity
import com.valmetor.decoration.dec.ui.login.LabelLoginHandler
import com.valmetor.decoration.dec.ui.self.LabelLoginImpl
import com.valmetor.decoration.dec.widget.SampleView
import com.valmetor.decoration.event.LoginDecorationSearchEvent
import com.valmetor.decoration.util.EventTracker
import com.valmetor.decoration.util.MeiqiaUtils
import com.orhanobut.logger.Logger
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import java.lang.reflect.Proxy
import kotlinx.android.synthetic.main.fragment_decoration.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我要装修首页
 */
@SensorsDataFragmentTitle(title = "")
class DecorationFragment : IOrderFragment<DecorationViewModel>(), LabelLoginImpl {

    companion object {

    }

    //品牌数据
    private val brandBackgrounds = ArrayList<View>()
    /**
     * Filled once by bindBrandViews in the order 1 to 6, so index i of every brand list belongs to
     * thumbnail i; the showBrand methods walk these lists to reset every thumbnail except the
     * chosen one.
     */
    private val brandArrows = ArrayList<AppCompatImageView>()
    private val brandImages = ArrayList<AppCompatImageView>()
    private val brandDescs = ArrayList<AppCompatTextView>()
    /**
     * Read by the brand thread and by loopHandler; false stops automatic rotation until the next
     * onResume sets it back to true.
     */
    private var brandLoopRunning = false
    /**
     * Index 0..5 of the brand on show; set directly by thumbnail taps and advanced by the brand
     * thread, which wraps 6 back to 0.
     */
    private var brandIndex = 0
    //价格
    private val priceTexts = arrayOf("", "94500", "", "")
    private var priceLoopRunning = true
    /**
     * Starts at -1 so the first turn of the price thread yields 0; after that it cycles 0, 1, 2,
     * 3, 0, matching the four entries of priceTexts.
     */
    private var priceIndex = -1
    // Each resume starts a new pair of loops; the loops of an earlier resume end on their next turn.
    @Volatile
    private var loopGeneration = 0

    /**
     * Backing list handed to the designer adapter; it is refilled in place, so adapter positions
     * and callback indices refer to this list.
     */
    private val starDesigners = ArrayList<StarDesignerBean>()
    /**
     * -1 means no designer has been chatted with yet; onChatClick sets it and onPageShow reads it.
     */
    private var selectedStarIndex = -1 //明星设计师
    private var starAdapter: DesignerAdapterActions? = null

    /**
     * The flag is set before super.onCreate so that the base class already sees it during its own
     * onCreate; registration is what lets refreshEvent receive events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setRegisterEventBus(true)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        // Fills the brand lists and sets the thumbnail click handlers that the showBrand methods
        // and loopHandler rely on.
        bindBrandViews()
        renderSampleLinks()
        //标签
        tv_label.setOnClickListener {
            // Builds a java.lang.reflect.Proxy that implements LabelLoginImpl; every call goes to
            // LabelLoginHandler.invoke, which holds this fragment and the view model, so that
            // handler decides whether this fragment's onLabelLogin runs.
            val labelLogin = Proxy.newProxyInstance(this.javaClass.classLoader, arrayOf<Class<*>>(LabelLoginImpl::class.java), LabelLoginHandler(context!!.applicationContext, this@DecorationFragment, mViewModel)) as LabelLoginImpl
            labelLogin.onLabelLogin()
        }
        //  顶部 城市选择
        tv_city.setOnClickListener {
            // The route is started from the host activity with request code 1011, so the result
            // arrives at that activity and not at this fragment.
            ARouter.getInstance().build("/select/city")
                    .withString("city_name", tv_city.text.toString())
                    .navigation(this@DecorationFragment.activity!!, 1011)
            var extra = mapOf<String, Any>(
                Pair("page_type", ""),
                Pair("banner_belong_area", ""),
                Pair("banner_name", ""),
                Pair("url_page_name", "")
            )
            EventTracker.track(extra, "BannerClick")
        }
        tv_count_price.setOnClickListener {
            priceToLogin(requestCode = 1014)
            var extra = mapOf<String, Any>(
                Pair("page_name", ""),
                Pair("source_module", "我要装修-立刻查询")
            )
            // A single tap sends two events: PriceShow first, then BannerClick with a URL read
            // from the "valmetor" preferences under "second_price".
            EventTracker.track(extra, "PriceShow")
            //banner
            extra = mapOf(
                Pair("page_type", ""),
                Pair("banner_belong_area", ""),
                Pair(
                    "banner_url",
                    SpUtils.getString(AppContextHolder.getContext(), "valmetor", "second_price", "")
                ),
                Pair("url_page_name", "")
            )
            EventTracker.track(extra, "BannerClick")
        }
        // 预约
        tv_order_watch.setOnClickListener {
            showUnifyDialog(0x01, fromType = "我要装修预约参观样板间", buttonName = "", fromPage = "", pageTitle = "")
        }
        //预约设计
        iv_banner.setOnClickListener {
            // Same dialog call as the visit button but with type 0x00 and one extra positional
            // argument.
            showUnifyDialog(0x00, "", fromType = "我要装修获取设计方案", buttonName = "", fromPage = "", pageTitle = "")
        }
        //明星设计师
        ll_star.setOnClickListener {
            ARouter.getInstance().build("/design/list")
                .navigation()
            var extra = mapOf<String, Any>(
                Pair("page_type", ""),
                Pair("banner_belong_area", ""),
                Pair("url_page_name", ""),
                Pair("banner_id", 0))
            EventTracker.track(extra, "BannerClick")
        }
        //新房优惠套餐
        iv_new_meal.setOnClickListener {
            // The stored URL is used only when it is non-null, non-empty and not the literal text
            // "null"; otherwise the tap does nothing and no event is sent.
            var jumpUrl=SpUtils.getString(context!!, "", "meal_new_house", "")
            if(!jumpUrl.isNullOrEmpty()&&jumpUrl!="null"){
                MeiqiaUtils.openWebPage(jumpUrl, "")
                var extra = mapOf<String, Any>(
                    Pair("page_type", ""),
                    Pair("banner_belong_area", ""),
                    Pair("banner_name", ""),
                    Pair("banner_id",0),
                    Pair("banner_url", jumpUrl),
                    Pair("url_page_name", ""))
                EventTracker.track(extra, "BannerClick")
            }
        }
        //旧房优惠套餐
        iv_old_meal.setOnClickListener {
            // Same check as the new-house package, but the URL is logged first, even when it is
            // rejected.
            var jumpUrl=SpUtils.getString(context!!, "", "meal_old_house", "")
            Logger.d("------------------"+jumpUrl)
            if(!jumpUrl.isNullOrEmpty()&&jumpUrl!="null"){
                MeiqiaUtils.openWebPage(jumpUrl, "")
                var extra = mapOf<String, Any>(
                    Pair("page_type", ""),
                    Pair("banner_belong_area", ""),
                    Pair("banner_name", ""),
                    Pair("banner_id",0),
                    Pair("banner_url", jumpUrl),
                    Pair("url_page_name", ""))
                EventTracker.track(extra, "BannerClick")
            }
        }
    }

    override fun initSubViews() {
        super.initSubViews()
        // Observed with the fragment as lifecycle owner; a null or empty list hides both the
        // header and the list, and any other list shows both and rebuilds the adapter.
        mViewModel.starDesigners.observe(this, Observer {
            if (it.isNullOrEmpty()) {

                ll_star.visibility=View.GONE
                rv_star.visibility=View.GONE
            } else {
                ll_star.visibility=View.VISIBLE
                rv_star.visibility=View.VISIBLE
                showStarDesigners(it)

            }
        })
    }

    /**
     * Every emission copies the designers into starDesigners and installs a new horizontal layout
     * manager and a new adapter, so the callback indices below always refer to the list that was
     * just copied.
     */
    private fun showStarDesigners(designers: List<StarDesignerBean>) {
        //热门设计师
        starDesigners.clear()
        starDesigners.addAll(designers)
        starAdapter = DesignerAdapterActions(context!!, starDesigners)
        rv_star.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv_star.adapter = starAdapter
        starAdapter!!.setCallback(object : DesignerAdapterActions.Callback {
            override fun onItemClick(value: Int) {
                // The detail link goes through the same null, empty and "null" check as the
                // package URLs, and the event records the clicked position as banner_id.
                var detailUrl= starDesigners[value].detailLink
                if(!detailUrl.isNullOrEmpty()&&detailUrl!="null"){
                    MeiqiaUtils.openWebPage(detailUrl, "")
                    var extra = mapOf<String, Any>(
                        Pair("page_type", ""),
                        Pair("banner_belong_area", ""),
                        Pair("banner_url", detailUrl),
                        Pair("banner_id", value),
                        Pair("url_page_name", ""))
                    EventTracker.track(extra, "BannerClick")
                }
            }

            override fun onChatClick(value: Int) {
                // The index is stored before the consult is submitted so that onPageShow can
                // update this designer's count once the page shows again.
                selectedStarIndex = value
                mViewModel.submitConsult(starDesigners[value].id)

                // The consult is submitted every time, but the web page opens and IMClick is
                // tracked only when the "props" preference value is non-empty.
                if (SpUtils.getString(context!!, "props", "", "").isNotEmpty()) {
                    MeiqiaUtils.openWebPage(SpUtils.getString(context!!, "props", "", ""), "")
                    var extra = mapOf<String, Any>(
                        Pair("button_name", ""),
                        Pair("source_module", ""),
                        Pair("page_name", "")
                    )
                    EventTracker.track(extra, "IMClick")
                }
            }
        })
    }

    /**
     * The order of the add calls fixes the index mapping: thumbnail n sits at index n-1 in all
     * four lists, which the when branch in loopHandler and the tap handlers depend on.
     */
    private fun bindBrandViews() {
        brandImages.add(ll_brand_image_1)

        brandImages.add(ll_brand_image_2)

        brandImages.add(ll_brand_image_3)

        brandImages.add(ll_brand_image_4)

        brandImages.add(ll_brand_image_5)

        brandImages.add(ll_brand_image_6)

        brandBackgrounds.add(ll_brand_background_1)
        brandBackgrounds.add(ll_brand_background_2)
        brandBackgrounds.add(ll_brand_background_3)
        brandBackgrounds.add(ll_brand_background_4)
        brandBackgrounds.add(ll_brand_background_5)
        brandBackgrounds.add(ll_brand_background_6)

        brandArrows.add(ll_brand_arrow_1)
        brandArrows.add(ll_brand_arrow_2)
        brandArrows.add(ll_brand_arrow_3)
        brandArrows.add(ll_brand_arrow_4)
        brandArrows.add(ll_brand_arrow_5)
        brandArrows.add(ll_brand_arrow_6)

        brandDescs.add(tv_desc_brand_1)

        brandDescs.add(tv_desc_brand_2)

        brandDescs.add(tv_desc_brand_3)

        brandDescs.add(tv_desc_brand_4)

        brandDescs.add(tv_desc_brand_5)

        brandDescs.add(tv_desc_brand_6)
        //品牌
        ImageLoader.getInstance().loadImage(
            this,
            ll_brand_image_1,
            2f,
            com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/e6040b3dc9f479b6e2933a8185dfd958.png",
                    40f,
                    31.5f
                ), null, null, null
            )
        )
        // Every thumbnail uses the same placeholder and error drawable, and its URL is passed
        // through getResizedUrl with 40 by 31.5.
        ImageLoader.getInstance().loadImage(
            this, ll_brand_image_2, 2f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/5448e48dfd9402464416ddead4ea721a.png",
                    40f,
                    31.5f
                ), null, null, null
            )
        )
        ImageLoader.getInstance().loadImage(
            this, ll_brand_image_3, 2f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/e941c5d749134cf9188d7263c48b0793.png",
                    40f,
                    31.5f
                ), null, null, null
            )
        )
        ImageLoader.getInstance().loadImage(
            this, ll_brand_image_4, 2f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "",
                    40f,
                    31.5f
                ), null, null, null
            )
        )
        ImageLoader.getInstance().loadImage(
            this, ll_brand_image_5, 2f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/dda3f423e9ab46fbfd75fc4280782ad6.png",
                    40f,
                    31.5f
                ), null, null, null
            )
        )
        ImageLoader.getInstance().loadImage(
            this, ll_brand_image_6, 2f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_small,
                R.drawable.icon_list_default_small,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/b65ba523f1f6577bbf3ceb38a6b99634.png",
                    40f,
                    31.5f
                ), null, null, null
            )
        )


        // A tap sets the index, stops the automatic rotation and shows the brand at once. Rotation
        // resumes only after the next onResume, and because the thread advances before posting, it
        // continues with the next brand: a tap on thumbnail 3 (index 2) is followed by
        // showBrandFour about 3 s after the resume.
        ll_brand_image_1.setOnClickListener {
            brandIndex = 0
            brandLoopRunning = false
            showBrandOne()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 0),
                "BannerClick"
            )
        }

        ll_brand_image_2.setOnClickListener {
            brandIndex = 1
            brandLoopRunning = false
            showBrandTwo()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 1),
                "BannerClick"
            )
        }

        ll_brand_image_3.setOnClickListener {
            brandIndex = 2
            brandLoopRunning = false
            showBrandThree()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 2),
                "BannerClick"
            )
        }

        ll_brand_image_4.setOnClickListener {
            brandIndex = 3
            brandLoopRunning = false
            showBrandFour()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 3),
                "BannerClick"
            )
        }

        ll_brand_image_5.setOnClickListener {
            brandIndex = 4
            brandLoopRunning = false
            showBrandFive()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 4),
                "BannerClick"
            )
        }

        ll_brand_image_6.setOnClickListener {
            brandIndex = 5
            brandLoopRunning = false
            showBrandSix()
            EventTracker.track(
                mapOf("page_type" to "", "banner_belong_area" to "", "banner_id" to 5),
                "BannerClick"
            )
        }
        // 材料品牌
        ll_brand.setOnClickListener {
            // Opens the material brand list with no extras.
            ARouter.getInstance().build("/material/list")
                .navigation()
        }
    }

    /**
     * Clears ll_sample first so that repeated calls do not add the pictures twice. Pictures come
     * from sampleLinks, while a tap opens the entry of mSampleLinks at the same index, so the two
     * lists must stay the same length.
     */
    private fun renderSampleLinks() {
        ll_sample.removeAllViews()
        sampleLinks.forEachIndexed { index, link ->
            ll_sample.addView(SampleView(context!!).loadPicture(link).setOnItemClick {
                // index is the position captured by forEachIndexed, so each SampleView opens and
                // reports its own entry.
                MeiqiaUtils.openWebPage(mSampleLinks[index], "")
                EventTracker.track(
                    mapOf(
                        "page_type" to "",
                        "banner_belong_area" to "",
                        "banner_url" to mSampleLinks[index],
                        "banner_id" to index,
                        "url_page_name" to ""
                    ),
                    "BannerClick"
                )
            })
        }
    }

    override fun getPageName() = ""

    override fun getLayoutId() = R.layout.fragment_decoration

    /**
     * If a designer was chatted with, its popularityCount becomes count + 1, or 0 when it was
     * null; for example 5 becomes 6. The adapter is then told to redraw that position.
     */
    override fun onPageShow() {
        super.onPageShow()
        if(selectedStarIndex in starDesigners.indices){
            starDesigners[selectedStarIndex].popularityCount = if (starDesigners[selectedStarIndex].popularityCount == null) 0 else starDesigners[selectedStarIndex].popularityCount!!+1
        }
        starAdapter?.notifyItemChanged(selectedStarIndex)
    }

    /**
     * Both flags are set to true before the threads start, so each new thread passes its first
     * loop check; the city label is refreshed from the stored selection on every resume.
     */
    override fun onResume() {
        super.onResume()
        priceLoopRunning = true
        brandLoopRunning = true
        tv_city.text = PrefsHelper.getString(
            context, PrefsHelper.PrefKey.SELECTED_CITY,
            ""
        )
        // Each thread captures this generation value and compares it with loopGeneration on every
        // turn.
        val generation = ++loopGeneration
        // Each turn advances priceIndex (-1→0→1→2→3→0), builds the message with that index, sleeps
        // 500 ms and then posts it, so the label changes about twice per second.
        Thread(Runnable {
            while (priceLoopRunning && generation == loopGeneration) {
                if (priceIndex < 0) {
                    priceIndex = 0
                } else {
                    priceIndex += 1
                }
                if (priceIndex > 3) {
                    priceIndex = 0
                }
                val msg = Message()
                msg.what = 0
                msg.arg1 = priceIndex
                // The sleep comes before the send, so a message can still be posted after onStop
                // has cleared the flags; the first check in loopHandler drops it.
                Thread.sleep(500)
                loopHandler.sendMessage(msg)

            }
        }).start()

        // The index advances before the 3000 ms sleep and wraps at 6, so after index 5 the next
        // brand shown is 0; each turn posts what = 1 with the new index.
        Thread(Runnable {
            while (brandLoopRunning && generation == loopGeneration) {
                val msg = loopHandler.obtainMessage()
                brandIndex += 1
                if (brandIndex == 6) {
                    brandIndex = 0
                }
                msg.arg1 = brandIndex
                msg.what = 1
                Thread.sleep(3000)
                loopHandler.sendMessage(msg)
            }

        }).start()
    }

    /**
     * Clearing the flags ends both threads after their current sleep and makes loopHandler drop
     * any message still queued.
     */
    override fun onStop() {
        super.onStop()
        priceLoopRunning = false
        brandLoopRunning = false
    }

    /**
     * Starts the designer request; the result reaches the screen through the observer set up in
     * initSubViews.
     */
    override fun lazyLoad() {
        mViewModel.loadDesigners()
    }

    /**
     * Picture URLs for the sample row, read once by renderSampleLinks.
     */
    private val sampleLinks = arrayListOf(
        "https://cdn.example/mas/picture/20200616/1678264e28667ec612a4799d4c83afe7.png",
        "https://cdn.example/mas/picture/20200616/4946a332e1ae7d37522fca51150b3405.png",
        "https://cdn.example/mas/picture/20200616/26816e097b9ba34d6c06953fab96bf52.png",
        "https://cdn.example/mas/picture/20200616/00f55db2f5e905e0e2e1cef929aff42a.png",
        "https://cdn.example/mas/picture/20200616/9513f3b0425daf833f70d41c72ae778c.png",
        "https://cdn.example/mas/picture/20200616/8e31a2e7dc0e6f4947fe4a262a8b414b.png"
    )
    /**
     * Tap targets for the sample row, indexed in parallel with sampleLinks.
     */
    private val mSampleLinks = arrayListOf(
        "", "", "", "", "", ""
    )

    /**
     * Loads the large image at 280 by 200 into dv_big_image, hides background and description of
     * thumbnail 1 and shows its arrow. The other thumbnails get their background and description
     * back and their arrow made INVISIBLE, so they keep their space. The other five showBrand
     * methods do the same steps for their own index and URL.
     */
    private fun showBrandOne() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/7b44b2ef9024016a316bc2edb8b259e5.png",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_1.visibility = View.GONE
        ll_brand_arrow_1.visibility = View.VISIBLE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_1) it.visibility = View.VISIBLE
        }
        tv_desc_brand_1.visibility = View.GONE
        brandDescs.forEach {
            if (it != tv_desc_brand_1) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_1) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Same steps as showBrandOne, for thumbnail 2.
     */
    private fun showBrandTwo() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/126185430184e800f05c429a2148448f.png",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_2.visibility = View.GONE
        ll_brand_arrow_2.visibility = View.VISIBLE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_2) it.visibility = View.VISIBLE
        }
        tv_desc_brand_2.visibility = View.GONE
        brandDescs.forEach {
            if (it != tv_desc_brand_2) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_2) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Same steps as showBrandOne, for thumbnail 3.
     */
    private fun showBrandThree() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_3.visibility = View.GONE
        ll_brand_arrow_3.visibility = View.VISIBLE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_3) it.visibility = View.VISIBLE
        }
        tv_desc_brand_3.visibility = View.GONE
        brandDescs.forEach {
            if (it != tv_desc_brand_3) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_3) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Same steps as showBrandOne, for thumbnail 4.
     */
    private fun showBrandFour() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f, com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/43d54b70c254411b10e9df8a8f063038.png",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_4.visibility = View.GONE
        ll_brand_arrow_4.visibility = View.VISIBLE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_4) it.visibility = View.VISIBLE
        }
        tv_desc_brand_4.visibility = View.GONE
        brandDescs.forEach {
            if (it != tv_desc_brand_4) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_4) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Same steps as showBrandOne, for thumbnail 5.
     */
    private fun showBrandFive() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f,
            com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/e039b3d249e55fa6bb8b8b6fbae887f8.png",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_5.visibility = View.GONE
        ll_brand_arrow_5.visibility = View.VISIBLE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_5) it.visibility = View.VISIBLE
        }
        tv_desc_brand_5.visibility = View.GONE
        brandDescs.forEach {
            if (it != tv_desc_brand_5) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_5) it.visibility = View.INVISIBLE
        }
    }

    /**
     * Same steps as showBrandOne, for thumbnail 6.
     */
    private fun showBrandSix() {
        ImageLoader.getInstance().loadImage(
            this, dv_big_image, 0f,
            com.base.image.ImageOptions(
                R.drawable.icon_list_default_big,
                R.drawable.icon_list_default_big,
                com.base.utils.ImageUrlHelper.getResizedUrl(
                    "https://cdn.example/mas/picture/20200616/3b6944b30a193b70305989561ed7a807.png",
                    280f,
                    200f
                ), null, null, null
            )
        )
        ll_brand_background_6.visibility = View.GONE
        ll_brand_arrow_6.visibility = View.VISIBLE
        // The description is hidden before the loops here, which gives the same result, since
        // every loop skips the chosen view.
        tv_desc_brand_6.visibility = View.GONE
        brandBackgrounds.forEach {
            if (it != ll_brand_background_6) it.visibility = View.VISIBLE
        }
        brandDescs.forEach {
            if (it != tv_desc_brand_6) it.visibility = View.VISIBLE
        }
        brandArrows.forEach {
            if (it != ll_brand_arrow_6) it.visibility = View.INVISIBLE
        }
    }

    /**
     * No Looper is passed, so the handler uses the Looper of the thread that constructs the
     * fragment, and the view updates posted by the loop threads run there.
     */
    private val loopHandler = Handler(Handler.Callback {
        // When both loops are stopped, every message is dropped, including ones that were posted
        // after onStop.
        if (!priceLoopRunning && !brandLoopRunning) return@Callback true
        when (it.what) {
            0 -> {
                // arg1 is always in 0..3 because of the wrap in the price thread. Price messages
                // are still applied when only the brand flag is false, for example after a
                // thumbnail tap.
                tv_price.text = priceTexts[it.arg1]
            }
            1 -> {
                // Brand messages queued before a thumbnail tap are ignored here, so they cannot
                // override the brand the user chose.
                if (brandLoopRunning) {
                    when (it.arg1) {
                        0 -> showBrandOne()
                        1 -> showBrandTwo()
                        2 -> showBrandThree()
                        3 -> showBrandFour()
                        4 -> showBrandFive()
                        5 -> showBrandSix()
                    }
                }
            }
        }
        true
    })

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 triggers toLoginAuth(0x01) whatever grantResults holds.
        if (requestCode == 1) {
            mViewModel.toLoginAuth(0x01)
        }
    }
    /**
     * Delivered on the main thread by EventBus because the fragment registered in onCreate; each
     * event opens the share dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: LoginDecorationSearchEvent) {
        showShareDialog("")
    }
    /**
     * The host activity must be MainActivity, because the cast throws for any other host; this
     * method may also be reached through the LabelLoginHandler proxy built in initViews.
     */
    override fun onLabelLogin() {
        (activity!! as MainActivity).showLabelDialog("我要装修标签")
        EventTracker.track(
            mapOf(
                "page_type" to "",
                "banner_belong_area" to "",
                "banner_name" to "",
                "url_page_name" to ""
            ),
            "BannerClick"
        )
    }

    /**
     * Only calls super; the loop threads are stopped by onStop, not here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

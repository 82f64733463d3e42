/*
 * Routed activity that hosts a single IkjWebViewFragment and builds it from intent extras for the
 * URL, sharing, designer and page-type options. The extras are read lazily, so each one is fetched
 * on first use in createFragment, which also logs an IMClick event for one source page. The
 * activity keeps the fragment so callers can reach it through getWebFragment, and so a successful
 * result for request 1011 can tell the fragment that the city came from the app.
 */
package com.valmetor.decoration.dec.ui.web

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivityNoTitle
import com.base.frame.ui.IFragment
import com.base.utils.LogUtils
import com.base.utils.StatusBarHelper
import com.valmetor.decoration.R
import com.valmetor.decoration.util.EventTracker

@Route(path = "/ikj/web/view")
class IkjWebViewActivity: IActivityNoTitle(){
    private val mUrl: String by lazy { intent.getStringExtra("url") }
    private val mCanShare: Boolean by lazy { intent.getBooleanExtra("web_share",false) }
    private val mWithDesigner: Boolean by lazy { intent.getBooleanExtra("case_web_designer",false) }
    private val mHtmlType :Int by lazy { intent.getIntExtra("html_type",0) }
    /**
     * If a string extra is missing, it falls back to an empty string instead of null.
     */
    private val mDesignerId:String by lazy { intent.getStringExtra("case_designer_id") ?: "" }
    private val mSharePic:String by lazy { intent.getStringExtra("web_share_pic") ?: "" }
    private val mShareTitle:String by lazy { intent.getStringExtra("web_share_title") ?: "" }
    private val mShareSubTitle:String by lazy { intent.getStringExtra("web_share_sub_title") ?: "" }
    private val mFromPage:String by lazy { intent.getStringExtra("web_from") ?: "" }
    /**
     * This is set only in createFragment, so getWebFragment and onActivityResult must not run before it, or
     * Kotlin throws for the uninitialized property.
     */
    private lateinit var mFragment: IkjWebViewFragment

    override fun createFragment(): IFragment<*> {
        if(mFromPage=="大牌材料详情"){
            EventTracker.track(mapOf(Pair("button_name","套餐详情"),Pair("source_module",mFromPage),Pair("page_name",mFromPage)),"IMClick")
        }
        // The second argument is passed as a literal true, while the share title, subtitle and
        // source page are passed by name.
        mFragment = IkjWebViewFragment.create(mUrl, true, mCanShare, mHtmlType, mWithDesigner, mDesignerId, mSharePic, shareTitle = mShareTitle, shareSubTitle = mShareSubTitle, fromPage = mFromPage)
        return mFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stage
    }

    override fun getContainerId(): Int {
        return R.id.fl_container
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBar(this)
    }

    fun getWebFragment(): IkjWebViewFragment = mFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the result code and the request code must match, so canceled results or other
        // request codes leave the fragment untouched.
        if(resultCode == Activity.RESULT_OK && requestCode == 1011) {
            mFragment.setCityFromApp(true)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.log("Alex", javaClass.simpleName + "---onDestroy")
    }
}

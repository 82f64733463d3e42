/*
 * Hosts EffectPictureFragment as a routed screen. It copies a "data" string from the intent's
 * "bundle" extra into the fragment's arguments. The top operate action opens a web page whose URL
 * is read from stored preferences.
 */
package com.valmetor.decoration.dec.ui.effect

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.base.frame.ui.IActivity
import com.base.utils.PrefsHelper
import com.valmetor.decoration.util.MeiqiaUtils
import com.umeng.analytics.MobclickAgent

@Route(path = "/effect/picture/list")
class EffectPictureActivity : IActivity() {

    /**
     * Assigned in initViews and returned by createFragment, so initViews must run before
     * createFragment reads it, or the lateinit access throws.
     */
    private lateinit var fragment: EffectPictureFragment

    override fun createFragment(): EffectPictureFragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        setOperate("") {
            val urlMeiQa: String? =
                PrefsHelper.getString(this, PrefsHelper.PrefKey.URL_MEI_QIA, "")
            // A missing preference comes back as "", and the literal text "null" is treated the
            // same way, so neither opens a page.
            if (!urlMeiQa.isNullOrEmpty() && urlMeiQa != "null") {
                MobclickAgent.onEvent(this, "effect_list_designer")
                MeiqiaUtils.openWebPage(urlMeiQa, "")
            }

        }


    }

    override fun initViews() {
        super.initViews()
        fragment = EffectPictureFragment.newInstance();
        val bundle = intent.getBundleExtra("bundle")
        if (bundle != null) {
            val style = bundle.getString("data")
            // Only a non-empty value is forwarded. Otherwise the fragment gets no arguments and
            // its styleId stays -1.
            if (!TextUtils.isEmpty(style)) {
                val args = Bundle()
                args.putString("data", style)
                fragment.arguments = args
            }
        }
    }
}

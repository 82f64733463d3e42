/*
 * Activity reached through the route /module_web/Web2 that shows the bundled ysxy.html asset in a
 * web view, titled 隐私政策. initWebView configures the web view's settings, loads the page, passes
 * the same URL to the analytics helper, and sets the title.
 */
package com.valmetor.module_web.activity;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;
import com.valmetor.module_web.R2;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 隐私政策页面
 */
@Route(path = "/module_web/Web2")
public class YinsizhengceAc extends BaseInfoAc {

    /**
     * Both views are filled by YinsizhengceAc_ViewBinding.
     */
    @BindView(R2.id.webView)
    public ObserveWebView webView;

    @BindView(R2.id.tvTitle)
    public TextView tvTitle;

    public String pageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.ac_web1;
    }

    @Override
    public void initWebView() {
        // The base setup runs first, so the settings below override anything it set.
        super.initWebView();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);   //打开js支持。 让JavaScript可以使用
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setAppCacheEnabled(true);
        // Mixed-content mode exists only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());//设置  Application Caches 缓存目录
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        settings.setAllowFileAccess(true);
        // Prefixes the default user agent with an app identifier token.
        settings.setUserAgentString("valmetor_1.4.0 "+settings.getUserAgentString());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        //隐私政策：ysxy.html
        String pageUrl = "file:///android_asset/ysxy.html";
        webView.loadUrl(pageUrl);
        // The analytics helper is given the same URL right after the page load starts.
        SensorsDataAutoTrackHelper.loadUrl2(webView, pageUrl);
        tvTitle.setText("隐私政策");
    }
}

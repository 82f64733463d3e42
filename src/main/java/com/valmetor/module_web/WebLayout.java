/*
 * Gives AgentWeb a layout whose root and web view are one ObserveWebView, inflated from layout_web
 * when the object is built. Both getters return that single instance. The root of layout_web must
 * therefore be an ObserveWebView, or the cast in the constructor fails.
 */
package com.valmetor.module_web;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {
    public ObserveWebView webView = null;

    public WebLayout(Activity activity){
        webView =(ObserveWebView) LayoutInflater.from(activity).inflate(R.layout.layout_web,null);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return webView;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return webView;
    }
}

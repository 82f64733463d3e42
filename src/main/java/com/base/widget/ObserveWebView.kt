/*
 * WebView reporting each scroll change to one listener: whether the page is at its top and the new
 * vertical scroll position.
 */
package com.base.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 自定义可监听滑动的WebView
 */
class ObserveWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    private var scrollListener: OnWebViewScrollListener? = null
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // True once the page cannot scroll further up.
        scrollListener?.onScroll(!this@ObserveWebView.canScrollVertically(-1), t)
    }

    fun setOnWebViewScrollListener(listener: OnWebViewScrollListener) {
        this.scrollListener = listener
    }

    /**
     * A fun interface, so a lambda can serve as the listener.
     */
    fun interface OnWebViewScrollListener {
        fun onScroll(isTop: Boolean, scrollY: Int)
    }
}

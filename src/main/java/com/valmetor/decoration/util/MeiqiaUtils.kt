package com.valmetor.decoration.util

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens web pages and the customer chat in the in-app web page (/ikj/web/view).
 */
object MeiqiaUtils {
    /** Opens url in the in-app web page; from names the page it was opened from. */
    @JvmStatic
    fun openWebPage(url: String, from: String) {
        ARouter.getInstance().build("/ikj/web/view")
            .withString("url", url)
            .withString("web_from", from)
            .navigation()
    }
}

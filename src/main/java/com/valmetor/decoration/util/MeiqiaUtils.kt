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

    /** Opens url in the in-app web page as page type [htmlType] (6: an ad, whose page goes home when closed). */
    @JvmStatic
    fun openWebPage(url: String, from: String, htmlType: Int) = openMeiqia(url, false, htmlType, extra = from)

    /**
     * Opens a pushed page in the in-app web page with its share button, page type ([htmlType]) and
     * designer; [extra] names the page it was opened from.
     */
    @JvmStatic
    fun openMeiqia(url: String, share: Boolean, htmlType: Int, withDesigner: Boolean = false, designerId: String? = "", sharePic: String? = "", extra: String) {
        ARouter.getInstance().build("/ikj/web/view")
            .withString("url", url)
            .withBoolean("web_share", share)
            .withInt("html_type", htmlType)
            .withBoolean("case_web_designer", withDesigner)
            .withString("case_designer_id", designerId)
            .withString("web_share_pic", sharePic)
            .withString("web_from", extra)
            .navigation()
    }

    /**
     * Opens url in the in-app web page with its share menu, which shares the page with the given
     * picture, title and description (the web page shares its own url, so shareUrl goes unused).
     */
    @JvmStatic
    fun share(url: String, webShare: Boolean, htmlType: Int, shareImage: String, shareTitle: String, shareDesc: String, shareUrl: String) {
        ARouter.getInstance().build("/ikj/web/view")
            .withString("url", url)
            .withBoolean("web_share", webShare)
            .withInt("html_type", htmlType)
            .withString("web_share_pic", shareImage)
            .withString("web_share_title", shareTitle)
            .withString("web_share_sub_title", shareDesc)
            .navigation()
    }
}

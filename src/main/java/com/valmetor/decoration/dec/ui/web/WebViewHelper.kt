package com.valmetor.decoration.dec.ui.web

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import app.util.WeChatShare
import com.base.utils.SpUtils
import com.valmetor.decoration.util.MeiqiaUtils

/**
 * The web page's bottom bars (article bar, designer bar) and its share menu.
 */
object WebViewHelper {

    private var shareMenu: AlertDialog? = null

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun setViewVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /**
     * The article bar starts hidden (the page's showOperate shows it); the designer bar shows when
     * the page was opened with a designer ("case_web_designer"); [onDesigner] reads the designer id the
     * page was opened with, bar or not. [onShareInfo] gets the share description, the share title and whether a title was
     * given.
     */
    fun setupVisibility(arguments: Bundle, articleBar: View, designerBar: View, onDesigner: () -> Unit,
                        onShareInfo: (String, String, Boolean) -> Unit) {
        articleBar.visibility = View.GONE
        designerBar.visibility = if (arguments.getBoolean("case_web_designer", false)) View.VISIBLE else View.GONE
        onDesigner()
        val title = arguments.getString("web_share_title", "") ?: ""
        onShareInfo(arguments.getString("web_share_sub_title", "") ?: "", title, title.isNotEmpty())
    }

    /**
     * The article bar [designer chat, phone, price]: the chat opens the customer chat page, the
     * phone runs [onVisitorActionSuccess] and the price runs [onPrice].
     */
    fun doArticleClick(htmlType: Int, context: Context, views: List<View>, onVisitorActionSuccess: () -> Unit, onPrice: () -> Unit) {
        views[0].setOnClickListener {
            val chat = SpUtils.getString(context, "props", "url_meiqia", "")
            if (chat.isNotEmpty()) MeiqiaUtils.openWebPage(chat, "")
        }
        views[1].setOnClickListener { onVisitorActionSuccess() }
        views[2].setOnClickListener { onPrice() }
    }

    /**
     * The article bar and the designer bar [designer, phone, price, phone, book the designer,
     * price]: the phones run [onVisitorActionSuccess], the designer buttons [onOrder] and the prices
     * [onPrice].
     */
    fun doVisitorClick(context: Context, htmlType: Int, pageTitle: String, views: List<View>, onVisitorActionSuccess: () -> Unit,
                       onOrder: () -> Unit, onPrice: () -> Unit) {
        views[0].setOnClickListener { onOrder() }
        views[1].setOnClickListener { onVisitorActionSuccess() }
        views[2].setOnClickListener { onPrice() }
        views[3].setOnClickListener { onVisitorActionSuccess() }
        views[4].setOnClickListener { onOrder() }
        views[5].setOnClickListener { onPrice() }
    }

    /** WeChat friends or moments, with the page's link, title and description. */
    fun openShareMenu(activity: Activity, url: String, title: String, desc: String, pic: String, htmlType: Int, pageTitle: String) {
        shareMenu = AlertDialog.Builder(activity)
            .setItems(arrayOf<CharSequence>("微信好友", "朋友圈")) { _, which ->
                WeChatShare.shareToWeChat(activity, url, title, desc, if (which == 0) 1 else 0)
            }
            .show()
    }

    fun onDestroy() {
        shareMenu?.dismiss()
        shareMenu = null
    }
}

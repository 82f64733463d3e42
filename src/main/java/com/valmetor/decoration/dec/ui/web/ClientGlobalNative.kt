package com.valmetor.decoration.dec.ui.web

import android.os.Handler
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.valmetor.decoration.dec.domain.model.GlobalInformationData

/**
 * The page's "clientGlobalNative" bridge. JavaScript calls come on a WebView thread, so each one
 * is handed to the page's handler: 1 login, 2 close, 3 call a number, 4 the content's data,
 * 5 pick a city, 6 send the user's mobile to the page.
 */
class ClientGlobalNative(private val handler: Handler) {

    @JavascriptInterface
    fun login() {
        handler.sendMessage(handler.obtainMessage(1))
    }

    @JavascriptInterface
    fun closePage() {
        handler.sendMessage(handler.obtainMessage(2))
    }

    @JavascriptInterface
    fun callPhone(phone: String) {
        handler.sendMessage(handler.obtainMessage(3, phone))
    }

    /** json: a GlobalInformationData object. */
    @JavascriptInterface
    fun globalInformation(json: String) {
        handler.sendMessage(handler.obtainMessage(4, Gson().fromJson(json, GlobalInformationData::class.java)))
    }

    @JavascriptInterface
    fun selectCity() {
        handler.sendMessage(handler.obtainMessage(5))
    }

    @JavascriptInterface
    fun getMobile() {
        handler.sendMessage(handler.obtainMessage(6))
    }
}

/*
 * Granted callback for CallPhonePermissionRequest; dials the contact_phone resource, then logs a
 * PhoneClick event.
 */
package com.valmetor.decoration.dec.ui.web

import com.valmetor.decoration.R
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.EventTracker

internal class CallPhoneGrantedAction(private val request: CallPhonePermissionRequest) :
    () -> Unit {
    override fun invoke(): Unit {
        AppUtils.callPhone(request.fragment.context, request.fragment.resources.getString(R.string.contact_phone))
        // mHtmlType 7 logs a fixed button name, source_module and page_name. Every other type logs
        // the default source_module together with the fragment's current page title.
        if(request.fragment.mHtmlType == 7){
            EventTracker.track(mapOf(Pair("button_name","电话咨询"),Pair("source_module","0元领设计方案"),Pair("page_name","0元领设计方案结果页")), "PhoneClick")
        }else{
            EventTracker.track(mapOf(Pair("button_name","400直拨"),Pair("source_module","专车到店详情"),
                Pair("page_name",
                    IkjWebViewFragment.getPageTitle(request.fragment)
                )
            ),
                "PhoneClick")
        }
    }
}

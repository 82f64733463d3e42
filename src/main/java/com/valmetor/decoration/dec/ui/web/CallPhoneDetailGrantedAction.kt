/*
 * Runs once CallPhoneDetailPermissionRequest has been granted the call permission. It dials the
 * contact_phone string resource through the fragment's context, then logs a PhoneClick event whose
 * source_module depends on the fragment's mHtmlType.
 */
package com.valmetor.decoration.dec.ui.web

import com.valmetor.decoration.R
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.EventTracker

internal class CallPhoneDetailGrantedAction(private val request: CallPhoneDetailPermissionRequest) :
    () -> Unit {
    override fun invoke(): Unit {
        AppUtils.callPhone(request.fragment.context, request.fragment.resources.getString(R.string.contact_phone))
        // Types 1, 2 and 3 each log one event with a different source_module, and any other
        // mHtmlType dials without tracking.
        if(request.fragment.mHtmlType == 1){
            EventTracker.track(mapOf(Pair("button_name","400直拨"),Pair("source_module","文章详情"),
                Pair("page_name",
                    IkjWebViewFragment.getPageTitle(request.fragment)
                )
            ),
                "PhoneClick")
        }
        // This check sits between types 1 and 2, but the order has no effect because the three
        // values are distinct and at most one branch fires.
        if(request.fragment.mHtmlType == 3){
            EventTracker.track(mapOf(Pair("button_name","400直拨"),Pair("source_module","设计师详情"),
                Pair("page_name",
                    IkjWebViewFragment.getPageTitle(request.fragment)
                )
            ),
                "PhoneClick")
        }
        if(request.fragment.mHtmlType == 2){
            EventTracker.track(mapOf(Pair("button_name","400直拨"),Pair("source_module","案例详情"),
                Pair("page_name",
                    IkjWebViewFragment.getPageTitle(request.fragment)
                )
            ),
                "PhoneClick")
        }
    }
}

/*
 * Dials the phone number given at construction from the given activity, then records a PhoneClick
 * tracking event, reading the page title from the fragment at invoke time rather than at
 * construction.
 */
package com.valmetor.decoration.dec.ui.web

import android.app.Activity
import com.valmetor.decoration.util.AppUtils
import com.valmetor.decoration.util.EventTracker

internal class CallPhoneAction(
    private val curActivity: Activity,
    private val phone: String,
    private val fragment: IkjWebViewFragment,
) : () -> Unit {
    override fun invoke(): Unit {
        AppUtils.callPhone(curActivity, phone)
        EventTracker.track(mapOf(Pair("button_name","400直拨"),Pair("source_module","秒算报价"),
            Pair("page_title",
                IkjWebViewFragment.getPageTitle(fragment)
            )
        ),
            "PhoneClick")
    }
}

/*
 * Click handler that ignores the clicked view and navigates through ARouter to the privacy page
 * route.
 */
package com.valmetor.decoration.dec.ui.set

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

internal object PrivacyPageClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
                .build("/privacy/privacyPage")
                .navigation()
    }

}

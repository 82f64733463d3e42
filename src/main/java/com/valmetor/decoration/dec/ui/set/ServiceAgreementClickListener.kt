/*
 * Click handler that opens a fixed web page through MeiqiaUtils.openWebPage, passing the same
 * title the settings screen uses.
 */
package com.valmetor.decoration.dec.ui.set

import android.view.View

import com.valmetor.decoration.util.MeiqiaUtils

internal object ServiceAgreementClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MeiqiaUtils.openWebPage("https://m.homedecor.example/wen/userServiceNew",
            "设置"
        );
    }

}

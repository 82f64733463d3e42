/*
 * Asks for CALL_PHONE for the fragment and hands itself to the detail granted and denied
 * callbacks, which read the fragment through the public fragment property.
 */
package com.valmetor.decoration.dec.ui.web

import android.Manifest
import com.base.utils.PermissionUtils

internal class CallPhoneDetailPermissionRequest(val fragment: IkjWebViewFragment) : () -> Unit {
    override fun invoke(): Unit {
        PermissionUtils.requestPermission(
            fragment,
            arrayOf(Manifest.permission.CALL_PHONE),
            CallPhoneDetailGrantedAction(this),
            CallPhoneDetailDeniedAction(this)
        )
    }
}

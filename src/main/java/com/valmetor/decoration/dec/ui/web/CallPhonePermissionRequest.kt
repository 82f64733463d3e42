/*
 * Same permission flow as the detail request, but wired to CallPhoneGrantedAction and
 * CallPhoneDeniedAction, so tracking follows the non-detail page types.
 */
package com.valmetor.decoration.dec.ui.web

import android.Manifest
import com.base.utils.PermissionUtils

internal class CallPhonePermissionRequest(val fragment: IkjWebViewFragment) : () -> Unit {
    override fun invoke(): Unit {
        PermissionUtils.requestPermission(
            fragment,
            arrayOf(Manifest.permission.CALL_PHONE),
            CallPhoneGrantedAction(this),
            CallPhoneDeniedAction(this)
        )
    }
}

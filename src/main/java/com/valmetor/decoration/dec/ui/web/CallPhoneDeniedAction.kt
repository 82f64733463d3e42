/*
 * Denial callback for CallPhonePermissionRequest; posts a toast through the fragment's view model.
 */
package com.valmetor.decoration.dec.ui.web

internal class CallPhoneDeniedAction(private val request: CallPhonePermissionRequest) :
    () -> Unit {
    override fun invoke(): Unit = request.fragment.mViewModel.uiEvent.toastEvent.post("没有拨打电话的权限")
}

/*
 * Posts a toast through the given fragment's view model when invoked.
 */
package com.valmetor.decoration.dec.ui.web

internal class NoCallPermissionAction(private val fragment: IkjWebViewFragment) : () -> Unit {
    override fun invoke(): Unit {
        fragment.mViewModel.uiEvent.toastEvent.post("没有拨打电话的权限")
    }
}

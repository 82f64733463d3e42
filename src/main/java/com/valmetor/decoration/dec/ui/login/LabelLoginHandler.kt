package com.valmetor.decoration.dec.ui.login

import android.content.Context
import com.base.frame.lifecycle.IViewModel
import com.base.utils.SpUtils
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginViewModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Runs a proxied call on the fragment when a user is logged in; otherwise starts the one-key login
 * instead (the view model must then be a JGLoginViewModel).
 */
class LabelLoginHandler(
    private val context: Context,
    private val target: Any,
    private val viewModel: IViewModel
) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (SpUtils.getBoolean(context, "user_info", "hasLogin", false)) {
            return method.invoke(target, *(args ?: emptyArray()))
        }
        (viewModel as JGLoginViewModel).toLoginAuth(1)
        return null
    }
}

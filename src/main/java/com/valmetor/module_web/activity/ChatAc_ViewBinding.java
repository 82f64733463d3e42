/*
 * Binds ChatAc's webView field to the ObserveWebView with id webView, found in the activity's
 * decor view or in a supplied root, and nulls it again on unbind. The id comes from library_base's
 * R class, as imported here. A second unbind throws because target is already null.
 */
package com.valmetor.module_web.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetor.library_base.R;
import com.base.widget.ObserveWebView;

public class ChatAc_ViewBinding implements Unbinder {
    public ChatAc target;

    @UiThread
    public ChatAc_ViewBinding(ChatAc webActivity) {
        this(webActivity, webActivity.getWindow().getDecorView());
    }

    @UiThread
    public ChatAc_ViewBinding(ChatAc webActivity, View source) {
        this.target = webActivity;

        webActivity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObserveWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatAc webActivity = this.target;
        if (webActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        webActivity.webView = null;
    }
}

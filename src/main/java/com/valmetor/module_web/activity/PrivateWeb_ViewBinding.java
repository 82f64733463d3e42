/*
 * Binds PrivateWeb's webView field to the ObserveWebView with id webView, found in the activity's
 * decor view or a supplied root, and sets it back to null on unbind. Unlike ChatAc's binding, the
 * id here comes from module_web's R class. unbind may run only once, because the cleared target
 * makes a second call throw.
 */
package com.valmetor.module_web.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;

public class PrivateWeb_ViewBinding implements Unbinder {
    public PrivateWeb target;

    @UiThread
    public PrivateWeb_ViewBinding(PrivateWeb webActivity) {
        this(webActivity, webActivity.getWindow().getDecorView());
    }

    @UiThread
    public PrivateWeb_ViewBinding(PrivateWeb webActivity, View source) {
        this.target = webActivity;

        webActivity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObserveWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateWeb webActivity = this.target;
        if (webActivity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        webActivity.webView = null;
    }
}

/*
 * ButterKnife binding for YinsizhengceAc: the constructor looks up the web view and the title
 * TextView by id and assigns them to the activity's fields, and unbind sets those fields back to
 * null.
 */
package com.valmetor.module_web.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.widget.ObserveWebView;
import com.valmetor.module_web.R;

public class YinsizhengceAc_ViewBinding implements Unbinder {
  public YinsizhengceAc target;

  @UiThread
  public YinsizhengceAc_ViewBinding(YinsizhengceAc target) {
    // Uses the window's decor view as the root, so the ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsizhengceAc_ViewBinding(YinsizhengceAc target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ObserveWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsizhengceAc target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
  }
}

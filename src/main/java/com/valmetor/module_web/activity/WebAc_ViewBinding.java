/*
 * Binds WebAc's annotated view fields from a root view and routes clicks on the back and share
 * buttons to WebAc.onViewClicked; unbind nulls those fields and detaches the listeners.
 */
package com.valmetor.module_web.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import com.valmetor.module_web.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebAc_ViewBinding implements Unbinder {
  public WebAc target;

  public View backView;

  public View shareView;

  @Keep
  public WebAc_ViewBinding(WebAc target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Keep
  public WebAc_ViewBinding(final WebAc target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or of the wrong type, naming the field in the message.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_operate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tv_operate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not finish twice
    // or open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAc target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent = null;
    target.fl_title = null;
    target.tv_title = null;
    target.tv_operate = null;
    target.iv_back = null;
    target.iv_share = null;

    // Listeners are detached so the buttons no longer hold a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

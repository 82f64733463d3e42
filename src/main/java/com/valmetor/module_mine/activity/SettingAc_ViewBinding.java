/*
 * Binds SettingAc's views and click handlers by id, and later undoes that binding. The constructor
 * finds each required view in the given root, casts it to the field's type and stores it on the
 * target. For the seven clickable rows it also keeps the view in its own field and attaches a
 * debouncing listener that forwards to onViewClicked. unbind may run at most once after
 * construction: it clears the target's fields, removes the listeners and drops its own references.
 */
package com.valmetor.module_mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmetor.module_mine.R;

public class SettingAc_ViewBinding implements Unbinder {
  public SettingAc target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  public View privacyMsgView;

  public View checkView;

  public View cancellationView;

  public View userMsgView;

  public View inventoryView;

  public View shareView;

  public View exitSignView;

  @UiThread
  public SettingAc_ViewBinding(SettingAc target) {
    // Uses the activity's decor view as the search root, so every bound id must exist in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAc_ViewBinding(final SettingAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // LinearLayout; the description strings name the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_privacy_msg, "field 'll_privacy_msg' and method 'onViewClicked'");
    target.ll_privacy_msg = Utils.castView(view, R.id.ll_privacy_msg, "field 'll_privacy_msg'", LinearLayout.class);
    privacyMsgView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one findRequiredViewAsType call, and no
    // reference is kept here.
    target.tvBeiAn = Utils.findRequiredViewAsType(source, R.id.tvBeiAn, "field 'tvBeiAn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onViewClicked'");
    target.ll_check = Utils.castView(view, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Cancellation, "field 'Cancellation' and method 'onViewClicked'");
    target.Cancellation = Utils.castView(view, R.id.Cancellation, "field 'Cancellation'", LinearLayout.class);
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_msg, "field 'll_user_msg' and method 'onViewClicked'");
    target.ll_user_msg = Utils.castView(view, R.id.ll_user_msg, "field 'll_user_msg'", LinearLayout.class);
    userMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_switch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'll_switch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_inventory, "field 'll_inventory' and method 'onViewClicked'");
    target.ll_inventory = Utils.castView(view, R.id.ll_inventory, "field 'll_inventory'", LinearLayout.class);
    inventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onViewClicked'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both switches are bound as plain fields; their listeners are attached in
    // SettingAc.onComplete, not here.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.sw_recommend = Utils.findRequiredViewAsType(source, R.id.sw_recommend, "field 'sw_recommend'", Switch.class);
    view = Utils.findRequiredView(source, R.id.set_exit_sign_btn, "field 'set_exit_sign_btn' and method 'onViewClicked'");
    target.set_exit_sign_btn = Utils.castView(view, R.id.set_exit_sign_btn, "field 'set_exit_sign_btn'", TextView.class);
    exitSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAc target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and any use of these fields throws
    // NullPointerException.
    target.ll_privacy_msg = null;
    target.tvBeiAn = null;
    target.ll_check = null;
    target.Cancellation = null;
    target.ll_user_msg = null;
    target.ll_switch = null;
    target.ll_inventory = null;
    target.ll_share = null;
    target.sw = null;
    target.sw_recommend = null;
    target.set_exit_sign_btn = null;

    // Removing the listeners means the views no longer hold callbacks into the activity.
    privacyMsgView.setOnClickListener(null);
    privacyMsgView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    userMsgView.setOnClickListener(null);
    userMsgView = null;
    inventoryView.setOnClickListener(null);
    inventoryView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    exitSignView.setOnClickListener(null);
    exitSignView = null;
  }
}

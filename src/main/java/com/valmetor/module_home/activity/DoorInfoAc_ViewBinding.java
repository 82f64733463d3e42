/*
 * Finds DoorInfoAc's recycler view, follow-up button and empty placeholder in the given view and
 * assigns them to its fields. unbind clears them and the stored target, and this binding registers
 * no listeners.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.Utils;

public class DoorInfoAc_ViewBinding implements Unbinder {
  public DoorInfoAc target;

  @UiThread
  public DoorInfoAc_ViewBinding(DoorInfoAc target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorInfoAc_ViewBinding(DoorInfoAc target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tvContinue, "field 'tvContinue'", TextView.class);
    target.rv_null = Utils.findRequiredViewAsType(source, R.id.rv_null, "field 'rv_null'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorInfoAc target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvContinue = null;
    target.rv_null = null;
  }
}

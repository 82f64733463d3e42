/*
 * Assigns TeamListAc's recycler view and refresh layout from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root. Each lookup fails if its view
 * is missing or has the wrong type. unbind nulls both fields and works only once.
 */
package com.valmetor.module_home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetor.module_home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TeamListAc_ViewBinding implements Unbinder {
  public TeamListAc target;

  @UiThread
  public TeamListAc_ViewBinding(TeamListAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamListAc_ViewBinding(TeamListAc target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListAc target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}

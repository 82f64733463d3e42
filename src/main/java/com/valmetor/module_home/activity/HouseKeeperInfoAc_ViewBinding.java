/*
 * Looks up recyclerView and refreshLayout in HouseKeeperInfoAc's layout by id and clears them in
 * unbind. A lookup throws if either id is missing or has another view type.
 */
package com.valmetor.module_home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class HouseKeeperInfoAc_ViewBinding implements Unbinder {
  public HouseKeeperInfoAc target;

  @UiThread
  public HouseKeeperInfoAc_ViewBinding(HouseKeeperInfoAc target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseKeeperInfoAc_ViewBinding(HouseKeeperInfoAc target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseKeeperInfoAc target = this.target;
    // A second unbind call throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

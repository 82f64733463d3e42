/*
 * Finds the four views of LocalFg by id in a given root view: two RecyclerViews, an ImageView and
 * a SmartRefreshLayout. unbind sets them back to null. Only the two-argument constructor exists,
 * so the caller must supply the view to search.
 */
package com.zalnenex.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zalnenex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class LocalFg_ViewBinding implements Unbinder {
  public LocalFg target;

  @UiThread
  public LocalFg_ViewBinding(LocalFg target, View source) {
    this.target = target;

    target.local_recycle = Utils.findRequiredViewAsType(source, R.id.local_recycle, "field 'local_recycle'", RecyclerView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.rcChat = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'rcChat'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFg target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local_recycle = null;
    target.ivChat = null;
    target.rcChat = null;
    target.refreshLayout = null;
  }
}

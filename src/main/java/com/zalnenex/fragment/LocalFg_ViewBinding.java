package com.zalnenex.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import annotation.CallSuperAnno;
import annotation.UiThreadAnno;

import com.zalnenex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

/**
 * Binds the four LocalFg view fields from the given root view. unbind clears the same four fields,
 * and each instance can be unbound only once.
 */
public class LocalFg_ViewBinding implements Unbinder {
  public LocalFg target;

  @UiThreadAnno
  public LocalFg_ViewBinding(LocalFg target, View source) {
    this.target = target;

    target.local_recycle = ViewFinder.findRequiredViewAsType(source, R.id.local_recycle, "field 'local_recycle'", RecyclerView.class);
    target.ivChat = ViewFinder.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.rcChat = ViewFinder.findRequiredViewAsType(source, R.id.rcChat, "field 'rcChat'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuperAnno
  public void unbind() {
    LocalFg target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local_recycle = null;
    target.ivChat = null;
    target.rcChat = null;
    target.refreshLayout = null;
  }
}

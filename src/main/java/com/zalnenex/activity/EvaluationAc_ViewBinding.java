/*
 * Binds the recyclerView and refreshLayout of an EvaluationAc from a source view, and releases
 * both on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so it only works once the content view is set.
 */
package com.zalnenex.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zalnenex.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class EvaluationAc_ViewBinding implements Unbinder {
  public EvaluationAc target;

  @UiThread
  public EvaluationAc_ViewBinding(EvaluationAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationAc_ViewBinding(EvaluationAc target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or has another type, so the
    // layout must contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EvaluationAc target = this.target;
    // Target is nulled on the first unbind, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

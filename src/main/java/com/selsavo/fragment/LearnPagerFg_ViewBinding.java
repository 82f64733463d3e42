/*
 * Looks up the recyclerView view in a source view, stores it on a LearnPagerFg, and clears it
 * again on unbind.
 */
package com.selsavo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.selsavo.R;

import butterknife.internal.Utils;

public class LearnPagerFg_ViewBinding implements Unbinder {
  public LearnPagerFg target;

  @UiThread
  public LearnPagerFg_ViewBinding(LearnPagerFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LearnPagerFg target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

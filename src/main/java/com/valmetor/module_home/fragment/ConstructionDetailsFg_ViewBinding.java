/*
 * Binds the construction details fragment's list view and clears it again. The constructor looks
 * up the RecyclerView by id and stores it on the fragment. unbind nulls that field and this
 * object's reference to the fragment.
 */
package com.valmetor.module_home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.Utils;

public class ConstructionDetailsFg_ViewBinding implements Unbinder {
  public ConstructionDetailsFg target;

  @UiThread
  public ConstructionDetailsFg_ViewBinding(ConstructionDetailsFg target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstructionDetailsFg target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecycleView = null;
  }
}

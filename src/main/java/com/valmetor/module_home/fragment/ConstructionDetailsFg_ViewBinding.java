package com.valmetor.module_home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.i_2;
import c.y0_2;

import com.valmetor.module_home.R;

import f2.g_2;

/**
 * unbind may run only once per binding. A second call throws because the first one cleared target.
 */
public class ConstructionDetailsFg_ViewBinding implements Unbinder {
  public ConstructionDetailsFg target;

  @y0_2
  public ConstructionDetailsFg_ViewBinding(ConstructionDetailsFg target, View source) {
    this.target = target;

    target.mRecycleView = g_2.f(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    ConstructionDetailsFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.mRecycleView = null;
  }
}

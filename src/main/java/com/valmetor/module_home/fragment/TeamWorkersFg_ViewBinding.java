package com.valmetor.module_home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.i_2;
import c.y0_2;

import com.valmetor.module_home.R;

import f2.c_2;
import f2.g_2;

/**
 * Binds recyclerView and tvMore, and routes tvMore clicks to onViewClick.
 */
public class TeamWorkersFg_ViewBinding implements Unbinder {
  public TeamWorkersFg target;

  public View tvMoreView;

  @y0_2
  public TeamWorkersFg_ViewBinding(TeamWorkersFg target, View source) {
    this.target = target;

    target.recyclerView = g_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    int id = R.id.tvMore;
    View view = g_2.e(source, id, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = g_2.c(view, id, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    // Only one unbind per binding; calling it twice throws.
    TeamWorkersFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvMore = null;

    // The listener is removed via tvMoreView because the target's field was nulled just above.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

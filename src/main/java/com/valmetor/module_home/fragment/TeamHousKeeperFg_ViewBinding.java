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
 * tvMore is the only clickable view. Its listener forwards to onViewClick, and unbind detaches it
 * through tvMoreView after clearing the fields.
 */
public class TeamHousKeeperFg_ViewBinding implements Unbinder {
  public TeamHousKeeperFg target;

  public View tvMoreView;

  @y0_2
  public TeamHousKeeperFg_ViewBinding(TeamHousKeeperFg target, View source) {
    this.target = target;

    target.recyclerView = g_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvListTitle = g_2.f(source, R.id.tvListTitle, "field 'tvListTitle'", TextView.class);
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
    // unbind may run once. The second call throws because target is already null.
    TeamHousKeeperFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvListTitle = null;
    target.tvMore = null;

    // tvMoreView is set only in the constructor, so removing the listener depends on construction
    // having finished.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

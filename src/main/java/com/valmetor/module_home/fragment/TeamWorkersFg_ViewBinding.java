/*
 * Binds the workers fragment's list and more link, and forwards taps on the link to onViewClick.
 * Unlike the housekeeper binding, it binds no title view. The link view is kept here so unbind can
 * detach its listener after nulling the fragment's fields, and a second unbind throws.
 */
package com.valmetor.module_home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeamWorkersFg_ViewBinding implements Unbinder {
  public TeamWorkersFg target;

  /**
   * Kept only so unbind can reach the view after the fragment's tvMore is nulled.
   */
  public View tvMoreView;

  @UiThread
  public TeamWorkersFg_ViewBinding(TeamWorkersFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    int id = R.id.tvMore;
    // Throws if tvMore is absent, and the message names both the field and onViewClick.
    View view = Utils.findRequiredView(source, id, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = Utils.castView(view, id, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Uses the constructor's target parameter, so delivery stops only when unbind removes the
        // listener.
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamWorkersFg target = this.target;
    // target becomes null on the first unbind, which is what makes a repeat call fail here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvMore = null;

    // Detaching the listener drops its reference to the fragment captured in the constructor.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

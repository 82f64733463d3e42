/*
 * Binds the housekeeper fragment's list, title and more link, and routes taps on the more link to
 * its onViewClick. The link view is also kept here so unbind can remove its listener after nulling
 * the fragment's fields. unbind works once and throws on a second call.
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

public class TeamHousKeeperFg_ViewBinding implements Unbinder {
  public TeamHousKeeperFg target;

  /**
   * Held only so unbind can detach the listener once the fragment's tvMore is null.
   */
  public View tvMoreView;

  @UiThread
  public TeamHousKeeperFg_ViewBinding(TeamHousKeeperFg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tvListTitle, "field 'tvListTitle'", TextView.class);
    int id = R.id.tvMore;
    View view = Utils.findRequiredView(source, id, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = Utils.castView(view, id, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // Debounced, so taps that arrive before the main thread has handled the first one are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Uses the constructor's target parameter, so clicks keep arriving until unbind removes
        // this listener.
        target.onViewClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamHousKeeperFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvListTitle = null;
    target.tvMore = null;

    // The fragment's tvMore is already null here, so the listener is removed through the reference
    // this binding kept.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

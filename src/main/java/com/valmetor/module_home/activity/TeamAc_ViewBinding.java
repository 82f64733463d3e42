/*
 * Connects TeamAc's view fields to the views in its layout and wires the city label's clicks to
 * onViewClick. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each id in the given root and fails if a view is missing or has the wrong type. unbind
 * clears the fields and the listener and works only once.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valmetor.module_home.R;
import com.youth.banner.Banner;

public class TeamAc_ViewBinding implements Unbinder {
  public TeamAc target;

  /**
   * Kept only so unbind can remove the click listener it registered.
   */
  public View clickView;

  @UiThread
  public TeamAc_ViewBinding(TeamAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamAc_ViewBinding(final TeamAc target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The same view serves as the tv_city field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    clickView = view;
    // Drops rapid repeat taps and forwards the accepted one to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAc target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tab = null;
    target.vp = null;
    target.tv_city = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}

/*
 * Connects the home fragment's fields to views in its layout and routes clicks to it. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * fragment. Nine of those views also get a click listener that forwards to the fragment's single
 * onViewClick, which must tell them apart by view id. The same nine views are kept in this
 * object's own fields so unbind can detach their listeners after it has nulled the fragment's
 * fields. unbind works only once.
 */
package com.valmetor.module_home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valmetor.module_home.R;
import com.valmetor.module_home.view.FreeView;
import com.valmetor.module_home.view.HomeMapView;
import com.youth.banner.Banner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomeFg_ViewBinding implements Unbinder {
  public HomeFg target;

  /**
   * This and the eight View fields below exist only for unbind. By the time it removes the
   * listeners, the fragment's own fields for these views are already null.
   */
  public View lvMapView;

  public View tvBrand1View;

  public View tvBrand2View;

  public View tvBrand3View;

  public View tvCityView;

  public View lvTeamView;

  public View rvChatView;

  public View tvChangView;

  public View ivChatView;

  /**
   * source must be the inflated root that holds every id used below. A missing view, or one of the
   * wrong class, makes that lookup throw, and any fields assigned before it stay set on the
   * fragment.
   */
  @UiThread
  public HomeFg_ViewBinding(HomeFg target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // id is reused for each clickable view so that the lookup and the cast report the same id if
    // either fails.
    int id = R.id.lvMap;
    // The description names both the field and onViewClick, so a failure message shows which
    // binding needed this view.
    View view = Utils.findRequiredView(source, id, "field 'lvMap' and method 'onViewClick'");
    target.lvMap = Utils.castView(view, id, "field 'lvMap'", LinearLayout.class);
    lvMapView = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has processed the current one. A rapid double tap therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // This captures the constructor's target parameter rather than the field. Clearing
        // this.target in unbind does not stop delivery; only detaching the listener does.
        target.onViewClick(view);
      }
    });
    // The three brand images get no listener. Only the brand text views below are clickable
    // through this binding.
    target.ivBrand1 = Utils.findRequiredViewAsType(source, R.id.ivBrand1, "field 'ivBrand1'", ImageView.class);
    target.ivBrand2 = Utils.findRequiredViewAsType(source, R.id.ivBrand2, "field 'ivBrand2'", ImageView.class);
    target.ivBrand3 = Utils.findRequiredViewAsType(source, R.id.ivBrand3, "field 'ivBrand3'", ImageView.class);
    id = R.id.tvBrand1;
    view = Utils.findRequiredView(source, id, "field 'tvBrand1' and method 'onViewClick'");
    target.tvBrand1 = Utils.castView(view, id, "field 'tvBrand1'", TextView.class);
    tvBrand1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    id = R.id.tvBrand2;
    view = Utils.findRequiredView(source, id, "field 'tvBrand2' and method 'onViewClick'");
    target.tvBrand2 = Utils.castView(view, id, "field 'tvBrand2'", TextView.class);
    tvBrand2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    id = R.id.tvBrand3;
    view = Utils.findRequiredView(source, id, "field 'tvBrand3' and method 'onViewClick'");
    target.tvBrand3 = Utils.castView(view, id, "field 'tvBrand3'", TextView.class);
    tvBrand3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // viewMap must be a HomeMapView, a view class from this module, or the cast throws.
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.viewMap, "field 'viewMap'", HomeMapView.class);
    // refreshLayout is typed as RefreshLayout, so the view with this id in the layout must be of that class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // Two separate Banner views are bound, and both ids must exist in the layout.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    // The field is named hz_RecycleView but the lookup uses the id hzRecycleView. Only the id has
    // to match the layout.
    target.hz_RecycleView = Utils.findRequiredViewAsType(source, R.id.hzRecycleView, "field 'hz_RecycleView'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // tv_city is bound here with a listener, while tvCity further down is a different id, field
    // and view without one.
    id = R.id.tv_city;
    view = Utils.findRequiredView(source, id, "field 'tv_city' and method 'onViewClick'");
    target.tv_city = Utils.castView(view, id, "field 'tv_city'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.lvHeader = Utils.findRequiredViewAsType(source, R.id.lvHeader, "field 'lvHeader'", LinearLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    id = R.id.lvTeam;
    view = Utils.findRequiredView(source, id, "field 'lvTeam' and method 'onViewClick'");
    target.lvTeam = Utils.castView(view, id, "field 'lvTeam'", LinearLayout.class);
    lvTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // tvReady, tvChat and tvChatCount are display only. Chat taps come through rvChat and ivChat,
    // which do have listeners.
    target.tvReady = Utils.findRequiredViewAsType(source, R.id.tvReady, "field 'tvReady'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    id = R.id.rvChat;
    view = Utils.findRequiredView(source, id, "field 'rvChat' and method 'onViewClick'");
    target.rvChat = Utils.castView(view, id, "field 'rvChat'", RelativeLayout.class);
    rvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tvChatCount, "field 'tvChatCount'", TextView.class);
    target.tvDebug = Utils.findRequiredViewAsType(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    id = R.id.tvChang;
    view = Utils.findRequiredView(source, id, "field 'tvChang' and method 'onViewClick'");
    target.tvChang = Utils.castView(view, id, "field 'tvChang'", TextView.class);
    tvChangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.lvMapOrTeam = Utils.findRequiredViewAsType(source, R.id.lvMapOrTeam, "field 'lvMapOrTeam'", LinearLayout.class);
    id = R.id.ivChat;
    view = Utils.findRequiredView(source, id, "field 'ivChat' and method 'onViewClick'");
    // ivChat must be a FreeView, a class from this module, or the cast throws.
    target.ivChat = Utils.castView(view, id, "field 'ivChat'", FreeView.class);
    ivChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Views are released in two passes: first the fragment's fields, then the listeners on the views
   * held here.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding drops the fragment and any repeat call fails the check above.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment no longer holds any of these
    // views.
    target.recyclerView = null;
    target.lvMap = null;
    target.ivBrand1 = null;
    target.ivBrand2 = null;
    target.ivBrand3 = null;
    target.tvBrand1 = null;
    target.tvBrand2 = null;
    target.tvBrand3 = null;
    target.tvTitle = null;
    target.viewMap = null;
    target.refreshLayout = null;
    target.banner = null;
    target.banner2 = null;
    target.hz_RecycleView = null;
    target.tab = null;
    target.vp = null;
    target.appBar = null;
    target.tv_city = null;
    target.lvHeader = null;
    target.topbar = null;
    target.lvTeam = null;
    target.tvReady = null;
    target.tvChat = null;
    target.rvChat = null;
    target.tvChatCount = null;
    target.tvDebug = null;
    target.lvCity = null;
    target.tvCity = null;
    target.tvChang = null;
    target.lvMapOrTeam = null;
    target.ivChat = null;

    // The listeners must be removed through the references kept here, because the fragment's
    // fields are already null. Each anonymous listener captures the fragment, so leaving it
    // attached would keep the fragment reachable from the view.
    lvMapView.setOnClickListener(null);
    lvMapView = null;
    tvBrand1View.setOnClickListener(null);
    tvBrand1View = null;
    tvBrand2View.setOnClickListener(null);
    tvBrand2View = null;
    tvBrand3View.setOnClickListener(null);
    tvBrand3View = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    lvTeamView.setOnClickListener(null);
    lvTeamView = null;
    rvChatView.setOnClickListener(null);
    rvChatView = null;
    tvChangView.setOnClickListener(null);
    tvChangView = null;
    ivChatView.setOnClickListener(null);
    ivChatView = null;
  }
}

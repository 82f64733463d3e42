package com.valmetor.module_home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.i_2;
import c.y0_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valmetor.module_home.R;
import com.valmetor.module_home.view.FreeView;
import com.valmetor.module_home.view.HomeMapView;
import com.youth.banner.Banner;

import f2.c_2;
import f2.g_2;

import ka.f_2;

/**
 * Binds HomeFg's views. Nine of them, from lvMap to ivChat, send their clicks to the single
 * target.onViewClick, which receives the clicked view.
 */
public class HomeFg_ViewBinding implements Unbinder {
  public HomeFg target;

  /**
   * Each of these fields holds a clickable view so unbind can detach its listener after the
   * matching target field has been nulled.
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

  @y0_2
  public HomeFg_ViewBinding(HomeFg target, View source) {
    this.target = target;

    target.recyclerView = g_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // id is reused for every clickable view. It must be set before both the lookup and the cast,
    // since both take it.
    int id = R.id.lvMap;
    // A clickable view is looked up once and then cast into the target field, so the field and the
    // listener refer to the same View.
    View view = g_2.e(source, id, "field 'lvMap' and method 'onViewClick'");
    target.lvMap = g_2.c(view, id, "field 'lvMap'", LinearLayout.class);
    lvMapView = view;
    // The listener holds the target passed to this constructor. Only unbind removing the listener
    // stops clicks from reaching the fragment.
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.ivBrand1 = g_2.f(source, R.id.ivBrand1, "field 'ivBrand1'", ImageView.class);
    target.ivBrand2 = g_2.f(source, R.id.ivBrand2, "field 'ivBrand2'", ImageView.class);
    target.ivBrand3 = g_2.f(source, R.id.ivBrand3, "field 'ivBrand3'", ImageView.class);
    id = R.id.tvBrand1;
    view = g_2.e(source, id, "field 'tvBrand1' and method 'onViewClick'");
    target.tvBrand1 = g_2.c(view, id, "field 'tvBrand1'", TextView.class);
    tvBrand1View = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    id = R.id.tvBrand2;
    view = g_2.e(source, id, "field 'tvBrand2' and method 'onViewClick'");
    target.tvBrand2 = g_2.c(view, id, "field 'tvBrand2'", TextView.class);
    tvBrand2View = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    id = R.id.tvBrand3;
    view = g_2.e(source, id, "field 'tvBrand3' and method 'onViewClick'");
    target.tvBrand3 = g_2.c(view, id, "field 'tvBrand3'", TextView.class);
    tvBrand3View = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.tvTitle = g_2.f(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewMap = g_2.f(source, R.id.viewMap, "field 'viewMap'", HomeMapView.class);
    // refreshLayout is typed as f_2, so the view with this id in the layout must be of that class.
    target.refreshLayout = g_2.f(source, R.id.refreshLayout, "field 'refreshLayout'", f_2.class);
    target.banner = g_2.f(source, R.id.banner, "field 'banner'", Banner.class);
    target.banner2 = g_2.f(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.hz_RecycleView = g_2.f(source, R.id.hzRecycleView, "field 'hz_RecycleView'", RecyclerView.class);
    target.tab = g_2.f(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = g_2.f(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.appBar = g_2.f(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    id = R.id.tv_city;
    view = g_2.e(source, id, "field 'tv_city' and method 'onViewClick'");
    target.tv_city = g_2.c(view, id, "field 'tv_city'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.lvHeader = g_2.f(source, R.id.lvHeader, "field 'lvHeader'", LinearLayout.class);
    target.topbar = g_2.f(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    id = R.id.lvTeam;
    view = g_2.e(source, id, "field 'lvTeam' and method 'onViewClick'");
    target.lvTeam = g_2.c(view, id, "field 'lvTeam'", LinearLayout.class);
    lvTeamView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.tvReady = g_2.f(source, R.id.tvReady, "field 'tvReady'", TextView.class);
    target.tvChat = g_2.f(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    id = R.id.rvChat;
    view = g_2.e(source, id, "field 'rvChat' and method 'onViewClick'");
    target.rvChat = g_2.c(view, id, "field 'rvChat'", RelativeLayout.class);
    rvChatView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.tvChatCount = g_2.f(source, R.id.tvChatCount, "field 'tvChatCount'", TextView.class);
    target.tvDebug = g_2.f(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
    target.lvCity = g_2.f(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
    target.tvCity = g_2.f(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    id = R.id.tvChang;
    view = g_2.e(source, id, "field 'tvChang' and method 'onViewClick'");
    target.tvChang = g_2.c(view, id, "field 'tvChang'", TextView.class);
    tvChangView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View view) {
        target.onViewClick(view);
      }
    });
    target.lvMapOrTeam = g_2.f(source, R.id.lvMapOrTeam, "field 'lvMapOrTeam'", LinearLayout.class);
    id = R.id.ivChat;
    view = g_2.e(source, id, "field 'ivChat' and method 'onViewClick'");
    target.ivChat = g_2.c(view, id, "field 'ivChat'", FreeView.class);
    ivChatView = view;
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
    // Same one-shot rule as the other bindings: a second unbind throws.
    HomeFg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field keeps the fragment from holding its views once they are released.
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

    // Listeners are removed through the kept View references because the target fields are already
    // null. These references are set only when the constructor ran to the end.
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

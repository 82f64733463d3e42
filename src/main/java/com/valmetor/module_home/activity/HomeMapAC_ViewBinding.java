/*
 * Finds HomeMapAC's views under a root view and stores them in its fields: the map, two pop-up map
 * views, menu rows, text labels, a RecyclerView and a sliding-up panel. Eleven of these views get
 * debounced click listeners that all call onViewClick, and each of those views is also kept in a
 * matching field on this binding. unbind nulls every target field and then uses those saved views
 * to remove the listeners; calling it a second time throws.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.amap.api.maps.MapView;
import com.valmetor.module_home.R;
import com.valmetor.module_home.view.MapPopView;
import com.valmetor.widget.slidinguppanel.SlidingUpPanelLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeMapAC_ViewBinding implements Unbinder {
  public HomeMapAC target;

  /**
   * This field and the other view fields below hold the clickable views, so unbind can still reach
   * them after the activity's fields have been set to null.
   */
  public View ivReturnView;

  public View ivLocationView;

  public View lvOpenView;

  public View lvMenuOneView;

  public View lvMenuTwoView;

  public View lvDownMenuOneView;

  public View lvDownMenuTwoView;

  public View lvMenuThreeView;

  public View ivPopBgView;

  public View ivDownPopBgView;

  public View rvBottomView;

  @UiThread
  public HomeMapAC_ViewBinding(HomeMapAC target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMapAC_ViewBinding(final HomeMapAC target, View source) {
    // Stored first so unbind can later tell whether the bindings are still live.
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; it throws if the id is
    // missing or the view has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // Clickable views are found and cast in two steps, because the untyped view is also needed for
    // the listener and for the saved field.
    view = Utils.findRequiredView(source, R.id.ivReturn, "field 'ivReturn' and method 'onViewClick'");
    target.ivReturn = Utils.castView(view, R.id.ivReturn, "field 'ivReturn'", ImageView.class);
    ivReturnView = view;
    // Every clickable view gets the same handler, so onViewClick can only tell the source apart
    // from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onViewClick'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvOpen, "field 'lvOpen' and method 'onViewClick'");
    target.lvOpen = Utils.castView(view, R.id.lvOpen, "field 'lvOpen'", LinearLayout.class);
    lvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMenuOne, "field 'lvMenuOne' and method 'onViewClick'");
    target.lvMenuOne = Utils.castView(view, R.id.lvMenuOne, "field 'lvMenuOne'", LinearLayout.class);
    lvMenuOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMenuTwo, "field 'lvMenuTwo' and method 'onViewClick'");
    target.lvMenuTwo = Utils.castView(view, R.id.lvMenuTwo, "field 'lvMenuTwo'", LinearLayout.class);
    lvMenuTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvDownMenuOne, "field 'lvDownMenuOne' and method 'onViewClick'");
    target.lvDownMenuOne = Utils.castView(view, R.id.lvDownMenuOne, "field 'lvDownMenuOne'", LinearLayout.class);
    lvDownMenuOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvDownMenuTwo, "field 'lvDownMenuTwo' and method 'onViewClick'");
    target.lvDownMenuTwo = Utils.castView(view, R.id.lvDownMenuTwo, "field 'lvDownMenuTwo'", LinearLayout.class);
    lvDownMenuTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvMenuThree, "field 'lvMenuThree' and method 'onViewClick'");
    target.lvMenuThree = Utils.castView(view, R.id.lvMenuThree, "field 'lvMenuThree'", LinearLayout.class);
    lvMenuThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These three views are bound without a click listener, so they have no saved field and
    // nothing to detach in unbind.
    target.lvMenuCount = Utils.findRequiredViewAsType(source, R.id.lvMenuCount, "field 'lvMenuCount'", LinearLayout.class);
    target.vPopMap = Utils.findRequiredViewAsType(source, R.id.vPopMap, "field 'vPopMap'", MapPopView.class);
    target.vDownPopMap = Utils.findRequiredViewAsType(source, R.id.vDownPopMap, "field 'vDownPopMap'", MapPopView.class);
    // Both pop-up background images are clickable and are routed to the same onViewClick as the
    // menu rows.
    view = Utils.findRequiredView(source, R.id.ivPopBg, "field 'ivPopBg' and method 'onViewClick'");
    target.ivPopBg = Utils.castView(view, R.id.ivPopBg, "field 'ivPopBg'", ImageView.class);
    ivPopBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Plain text and image fields are found and cast only; they receive no listener.
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvHousType = Utils.findRequiredViewAsType(source, R.id.tvHousType, "field 'tvHousType'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDownPopBg, "field 'ivDownPopBg' and method 'onViewClick'");
    target.ivDownPopBg = Utils.castView(view, R.id.ivDownPopBg, "field 'ivDownPopBg'", ImageView.class);
    ivDownPopBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvDownTitle = Utils.findRequiredViewAsType(source, R.id.tvDownTitle, "field 'tvDownTitle'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", TextView.class);
    target.tvPhase = Utils.findRequiredViewAsType(source, R.id.tvPhase, "field 'tvPhase'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvDownCity = Utils.findRequiredViewAsType(source, R.id.tvDownCity, "field 'tvDownCity'", TextView.class);
    target.tvDownSort = Utils.findRequiredViewAsType(source, R.id.tvDownSort, "field 'tvDownSort'", TextView.class);
    // The bottom RelativeLayout is the last clickable view bound, and it gets the eleventh
    // listener.
    view = Utils.findRequiredView(source, R.id.rvBottom, "field 'rvBottom' and method 'onViewClick'");
    target.rvBottom = Utils.castView(view, R.id.rvBottom, "field 'rvBottom'", RelativeLayout.class);
    rvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field is named mLayout while its id is sliding_layout, and the error text uses the field
    // name.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMapAC target = this.target;
    // Because target was nulled by the first call, a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer refers to its
    // views after unbind.
    target.mapView = null;
    target.ivReturn = null;
    target.ivLocation = null;
    target.lvOpen = null;
    target.lvMenuOne = null;
    target.lvMenuTwo = null;
    target.lvDownMenuOne = null;
    target.lvDownMenuTwo = null;
    target.lvMenuThree = null;
    target.lvMenuCount = null;
    target.vPopMap = null;
    target.vDownPopMap = null;
    target.ivPopBg = null;
    target.tvLook = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvHousType = null;
    target.tvArea = null;
    target.ivDownPopBg = null;
    target.tvDownTitle = null;
    target.tvSort = null;
    target.tvPhase = null;
    target.tvCity = null;
    target.tvDownCity = null;
    target.tvDownSort = null;
    target.rvBottom = null;
    target.recyclerView = null;
    target.mLayout = null;
    target.tvChat = null;

    // Listeners are removed through the saved views, because the activity's matching fields were
    // already nulled above.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    lvOpenView.setOnClickListener(null);
    lvOpenView = null;
    lvMenuOneView.setOnClickListener(null);
    lvMenuOneView = null;
    lvMenuTwoView.setOnClickListener(null);
    lvMenuTwoView = null;
    lvDownMenuOneView.setOnClickListener(null);
    lvDownMenuOneView = null;
    lvDownMenuTwoView.setOnClickListener(null);
    lvDownMenuTwoView = null;
    lvMenuThreeView.setOnClickListener(null);
    lvMenuThreeView = null;
    ivPopBgView.setOnClickListener(null);
    ivPopBgView = null;
    ivDownPopBgView.setOnClickListener(null);
    ivDownPopBgView = null;
    rvBottomView.setOnClickListener(null);
    rvBottomView = null;
  }
}

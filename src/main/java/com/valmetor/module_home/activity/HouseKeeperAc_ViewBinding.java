/*
 * Connects HouseKeeperAc to its inflated layout. The constructor looks up each view by its id and
 * stores it in the matching field of the activity, and unbind clears those fields again. A lookup
 * throws when a required id is missing or its view has another type, so the layout must contain
 * every bound id with the declared class.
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

import com.valmetor.library_base.widget.LabelsView;
import com.valmetor.module_home.R;
import com.valmetor.widget.nineimage.FiveStarView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HouseKeeperAc_ViewBinding implements Unbinder {
  public HouseKeeperAc target;

  /**
   * Kept so that unbind can detach the click listener from the same view later.
   */
  public View tvMoreView;

  @UiThread
  public HouseKeeperAc_ViewBinding(HouseKeeperAc target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseKeeperAc_ViewBinding(final HouseKeeperAc target, View source) {
    this.target = target;

    View view;
    target.rvRoot = Utils.findRequiredViewAsType(source, R.id.rvRoot, "field 'rvRoot'", RelativeLayout.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.rcRecord = Utils.findRequiredViewAsType(source, R.id.rcRecord, "field 'rcRecord'", RecyclerView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", LabelsView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.vStart = Utils.findRequiredViewAsType(source, R.id.vStart, "field 'vStart'", FiveStarView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // DebouncingOnClickListener drops clicks that come too close to one another, and it forwards
    // the accepted clicks to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lvIntroduce2 = Utils.findRequiredViewAsType(source, R.id.lvIntroduce2, "field 'lvIntroduce2'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tv_c_Time = Utils.findRequiredViewAsType(source, R.id.tv_c_Time, "field 'tv_c_Time'", TextView.class);
    target.lvService = Utils.findRequiredViewAsType(source, R.id.lvService, "field 'lvService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseKeeperAc target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoot = null;
    target.ivPhone = null;
    target.rcRecord = null;
    target.rvLabel = null;
    target.ivBg = null;
    target.tvName = null;
    target.vStart = null;
    target.tvStart = null;
    target.tvCity = null;
    target.tvTime = null;
    target.tvRecord = null;
    target.tvMore = null;
    target.lvIntroduce2 = null;
    target.tvNumber = null;
    target.tv_c_Time = null;
    target.lvService = null;

    // Removes the listener so the view no longer holds a reference to the activity through the
    // anonymous class.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import annotation.CallSuperAnno;
import annotation.Keep;

import com.valmetor.library_base.widget.LabelsView;
import com.valmetor.module_home.R;
import com.valmetor.widget.nineimage.FiveStarView;

import binder.SimpleClickListener;
import binder.ViewFinder;

/**
 * Binds the views of HouseKeeperAc to its fields and wires tvMore to onViewClick. unbind undoes
 * both.
 */
public class HouseKeeperAc_ViewBinding implements Unbinder {
  public HouseKeeperAc target;

  public View tvMoreView;

  @Keep
  public HouseKeeperAc_ViewBinding(HouseKeeperAc target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @Keep
  public HouseKeeperAc_ViewBinding(final HouseKeeperAc target, View source) {
    this.target = target;

    View view;
    target.rvRoot = ViewFinder.findRequiredViewAsType(source, R.id.rvRoot, "field 'rvRoot'", RelativeLayout.class);
    target.ivPhone = ViewFinder.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.rcRecord = ViewFinder.findRequiredViewAsType(source, R.id.rcRecord, "field 'rcRecord'", RecyclerView.class);
    target.rvLabel = ViewFinder.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", LabelsView.class);
    target.ivBg = ViewFinder.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.vStart = ViewFinder.findRequiredViewAsType(source, R.id.vStart, "field 'vStart'", FiveStarView.class);
    target.tvStart = ViewFinder.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvCity = ViewFinder.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRecord = ViewFinder.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    // tvMore is looked up once, then kept both as the field and as tvMoreView. The click listener
    // has to be removed later, after target.tvMore has already been nulled.
    view = ViewFinder.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = ViewFinder.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // Forwards the click to onViewClick, matching the @OnClick declaration on tvMore.
    view.setOnClickListener(new SimpleClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.lvIntroduce2 = ViewFinder.findRequiredViewAsType(source, R.id.lvIntroduce2, "field 'lvIntroduce2'", LinearLayout.class);
    target.tvNumber = ViewFinder.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tv_c_Time = ViewFinder.findRequiredViewAsType(source, R.id.tv_c_Time, "field 'tv_c_Time'", TextView.class);
    target.lvService = ViewFinder.findRequiredViewAsType(source, R.id.lvService, "field 'lvService'", LinearLayout.class);
  }

  @Override
  @CallSuperAnno
  public void unbind() {
    HouseKeeperAc target = this.target;
    // A second unbind call fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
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

    // Uses the kept tvMoreView reference, because target.tvMore was nulled a few lines earlier.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}

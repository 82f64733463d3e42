/*
 * Connects DoorModelAc's tvDiagnosis, recyclerView and sr_base fields to views found under a root
 * view, and sends debounced clicks on tvDiagnosis to onViewClicked. unbind clears those fields and
 * the click listener, and a second call to unbind throws.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DoorModelAc_ViewBinding implements Unbinder {
  public DoorModelAc target;

  public View tvDiagnosisView;

  @UiThread
  public DoorModelAc_ViewBinding(DoorModelAc target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorModelAc_ViewBinding(final DoorModelAc target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tvDiagnosis, "field 'tvDiagnosis' and method 'onViewClicked'");
    target.tvDiagnosis = Utils.castView(view, R.id.tvDiagnosis, "field 'tvDiagnosis'", TextView.class);
    tvDiagnosisView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sr_base = Utils.findRequiredViewAsType(source, R.id.sr_base, "field 'sr_base'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorModelAc target = this.target;
    // target is cleared below, so a second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiagnosis = null;
    target.recyclerView = null;
    target.sr_base = null;

    // The listener is removed through the saved view, which keeps the view from holding on to this
    // binding and its activity.
    tvDiagnosisView.setOnClickListener(null);
    tvDiagnosisView = null;
  }
}

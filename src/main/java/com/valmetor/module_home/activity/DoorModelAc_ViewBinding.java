package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import annotation.CallSuperAnno;
import annotation.UiThreadOnly;

import com.valmetor.module_home.R;

import binding.SimpleClickListener;
import binding.ViewFinder;

import refresh.RefreshableLayout;

/**
 * Connects DoorModelAc's fields and its click handler to views in its layout, and undoes this in
 * unbind.
 */
public class DoorModelAc_ViewBinding implements Unbinder {
  public DoorModelAc target;

  public View tvDiagnosisView;

  @UiThreadOnly
  public DoorModelAc_ViewBinding(DoorModelAc target) {
    // Views are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThreadOnly
  public DoorModelAc_ViewBinding(final DoorModelAc target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findOptionalView(source, R.id.tvDiagnosis, "field 'tvDiagnosis' and method 'onViewClicked'");
    target.tvDiagnosis = ViewFinder.castView(view, R.id.tvDiagnosis, "field 'tvDiagnosis'", TextView.class);
    tvDiagnosisView = view;
    // Taps on the diagnosis button go to onViewClicked, which checks the view id.
    view.setOnClickListener(new SimpleClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sr_base = ViewFinder.findRequiredViewAsType(source, R.id.sr_base, "field 'sr_base'", RefreshableLayout.class);
  }

  @Override
  @CallSuperAnno
  public void unbind() {
    DoorModelAc target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiagnosis = null;
    target.recyclerView = null;
    target.sr_base = null;

    // Removing the listener drops the view's reference to the activity.
    tvDiagnosisView.setOnClickListener(null);
    tvDiagnosisView = null;
  }
}

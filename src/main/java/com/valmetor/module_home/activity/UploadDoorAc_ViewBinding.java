/*
 * Butter Knife binding for UploadDoorAc. The constructor looks up each annotated view in the
 * layout, stores it in the activity's fields, and sends clicks on rvPopulation, rvCity and tvRight
 * to onClicked. The three clickable views are also kept here, so unbind can remove their listeners
 * and null every field it set.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UploadDoorAc_ViewBinding implements Unbinder {
  public UploadDoorAc target;

  public View populationView;

  public View cityView;

  public View submitView;

  /**
   * Searches under the activity window's decor view, so the layout must already be set when this
   * runs.
   */
  @UiThread
  public UploadDoorAc_ViewBinding(UploadDoorAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDoorAc_ViewBinding(final UploadDoorAc target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing, instead of
    // leaving the field null.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rvPopulation, "field 'rvPopulation' and method 'onClicked'");
    target.rvPopulation = Utils.castView(view, R.id.rvPopulation, "field 'rvPopulation'", RelativeLayout.class);
    populationView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open a
    // picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvCity, "field 'rvCity' and method 'onClicked'");
    target.rvCity = Utils.castView(view, R.id.rvCity, "field 'rvCity'", RelativeLayout.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    target.tvPopulationValue = Utils.findRequiredViewAsType(source, R.id.tvPopulationValue, "field 'tvPopulationValue'", TextView.class);
    target.tvDecorateValue = Utils.findRequiredViewAsType(source, R.id.tvDecorateValue, "field 'tvDecorateValue'", EditText.class);
    target.tvHouseValue = Utils.findRequiredViewAsType(source, R.id.tvHouseValue, "field 'tvHouseValue'", TextView.class);
    // tvRight has no field; only its click is bound, and the view is kept in submitView so unbind
    // can clear the listener.
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Clearing the listeners means the views no
   * longer hold references to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UploadDoorAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.rvPopulation = null;
    target.rvCity = null;
    target.edit = null;
    target.tvSum = null;
    target.tvPopulationValue = null;
    target.tvDecorateValue = null;
    target.tvHouseValue = null;

    populationView.setOnClickListener(null);
    populationView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import annotation.CallSuperAnno;
import annotation.UiThread;

import com.valmetor.module_home.R;

import binding.SimpleClickListener;
import binding.ViewFinder;

/**
 * Looks up the views of ContinueDoorAc and routes clicks on tvRight to onClicked. unbind() clears
 * everything it set.
 */
public class ContinueDoorAc_ViewBinding implements Unbinder {
  public ContinueDoorAc target;

  public View tvRightView;

  @UiThread
  public ContinueDoorAc_ViewBinding(ContinueDoorAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueDoorAc_ViewBinding(final ContinueDoorAc target, View source) {
    this.target = target;

    View view;
    target.recycleView = ViewFinder.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.edit = ViewFinder.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tvSum = ViewFinder.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tvRight, "method 'onClicked'");
    tvRightView = view;
    view.setOnClickListener(new SimpleClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuperAnno
  public void unbind() {
    ContinueDoorAc target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
    target.edit = null;
    target.tvSum = null;

    // The listener holds target, so it is removed along with the view field.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

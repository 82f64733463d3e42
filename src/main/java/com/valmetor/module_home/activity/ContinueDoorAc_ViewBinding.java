/*
 * Connects ContinueDoorAc's layout to its fields and click handler. The constructors find the
 * recycler view, text field and counter and assign them, and route taps on tvRight to onClicked;
 * unbind clears those references and the listener.
 */
package com.valmetor.module_home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.module_home.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContinueDoorAc_ViewBinding implements Unbinder {
  public ContinueDoorAc target;

  public View tvRightView;

  @UiThread
  public ContinueDoorAc_ViewBinding(ContinueDoorAc target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueDoorAc_ViewBinding(final ContinueDoorAc target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvSum, "field 'tvSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClicked'");
    tvRightView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueDoorAc target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycleView = null;
    target.edit = null;
    target.tvSum = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

/*
 * Finds the three views that DebugInfoActivity needs by id and stores them in its public fields,
 * and sets those fields back to null on unbind. The one-argument constructor searches from the
 * window's decor view. findRequiredViewAsType fails if an id is missing or the view has the wrong
 * type. After unbind clears target, calling it again throws.
 */
package com.valmetor.decoration.debug;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetor.decoration.R;

public class DebugInfoActivity_ViewBinding implements Unbinder {
  public DebugInfoActivity target;

  @UiThread
  public DebugInfoActivity_ViewBinding(DebugInfoActivity target) {
    // Using the decor view as the root means the search covers the whole window, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugInfoActivity_ViewBinding(DebugInfoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the lookup fails.
    target.debugView = Utils.findRequiredViewAsType(source, R.id.tvDebugInfo, "field 'debugView'", TextView.class);
    target.bv_select = Utils.findRequiredViewAsType(source, R.id.bv_select, "field 'bv_select'", Button.class);
    target.bv_doorModel = Utils.findRequiredViewAsType(source, R.id.bv_doorModel, "field 'bv_doorModel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugInfoActivity target = this.target;
    // This check is what makes a second unbind call throw, since target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugView = null;
    target.bv_select = null;
    target.bv_doorModel = null;
  }
}

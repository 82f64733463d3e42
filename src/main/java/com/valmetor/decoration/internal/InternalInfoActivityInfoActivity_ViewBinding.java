/*
 * Connects the debug activity's @BindView fields to its views. The constructor looks up four views
 * by id in the source view and assigns them to the target's fields. unbind clears those fields and
 * the target reference, and it can be called only once.
 */
package com.valmetor.decoration.internal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valmetor.decoration.R;

import butterknife.internal.Utils;

public class InternalInfoActivityInfoActivity_ViewBinding implements Unbinder {
    public InternalInfoActivityInfoActivity target;

    @UiThread
    public InternalInfoActivityInfoActivity_ViewBinding(InternalInfoActivityInfoActivity target) {
        // Without an explicit source view, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InternalInfoActivityInfoActivity_ViewBinding(InternalInfoActivityInfoActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted field name
        // appears in that error message.
        target.debugView = Utils.findRequiredViewAsType(source, R.id.tvDebugInfo, "field 'debugView'", TextView.class);
        target.bv_select = Utils.findRequiredViewAsType(source, R.id.bv_select, "field 'bv_select'", Button.class);
        target.bv_doorModel = Utils.findRequiredViewAsType(source, R.id.bv_doorModel, "field 'bv_doorModel'", Button.class);
        target.bv_qudao = Utils.findRequiredViewAsType(source, R.id.bv_qudao, "field 'bv_qudao'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InternalInfoActivityInfoActivity target = this.target;
        // target is nulled just below, so a second unbind call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.debugView = null;
        target.bv_select = null;
        target.bv_doorModel = null;
        target.bv_qudao = null;
    }
}

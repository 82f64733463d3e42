/*
 * Binds AnchorInfofg's two view fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view through Butter Knife's required-view check,
 * which fails if the view is missing or of another type.
 */
package com.alrera.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import com.alrera.R;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AnchorInfofg_ViewBinding implements Unbinder {
    public AnchorInfofg target;

    @Keep
    public AnchorInfofg_ViewBinding(AnchorInfofg target, View source) {
        this.target = target;

        target.PlayRecycleView = Utils.findRequiredViewAsType(source, R.id.PlayRecycleView, "field 'PlayRecycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorInfofg target = this.target;
        // Unbinding can happen only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.PlayRecycleView = null;
        target.refreshLayout = null;
    }
}

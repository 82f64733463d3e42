package com.alrera.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import annotation.CallSuperAnno;
import annotation.Keep;

import com.alrera.R;

import binding.ViewFinder;

import refresh.RefreshLayout;

public class AnchorInfofg_ViewBinding implements Unbinder {
    public AnchorInfofg target;

    @Keep
    public AnchorInfofg_ViewBinding(AnchorInfofg target, View source) {
        // unbind() clears this reference, so a second unbind() throws.
        this.target = target;

        target.PlayRecycleView = ViewFinder.findViewAsType(source, R.id.PlayRecycleView, "field 'PlayRecycleView'", RecyclerView.class);
        target.refreshLayout = ViewFinder.findViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuperAnno
    public void unbind() {
        AnchorInfofg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the view fields stops the fragment from holding its views after unbinding.
        this.target = null;

        target.PlayRecycleView = null;
        target.refreshLayout = null;
    }
}

/*
 * Binds LearnFg's view fields. The constructor looks up each view by id in the given root and
 * assigns it to its field; ButterKnife's findRequired helpers fail at once if a view is missing or
 * of the wrong type. unbind clears the target first, so a second call throws
 * IllegalStateException, and then it nulls every bound field so the fragment no longer holds the
 * views.
 */
package com.selsavo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.valmetor.widget.viewpager.NoScrollVViewPager;
import com.selsavo.R;
import com.youth.banner.Banner;

public class LearnFg_ViewBinding implements Unbinder {
    public LearnFg target;

    @Keep
    public LearnFg_ViewBinding(LearnFg target, View source) {
        this.target = target;

        target.lvRoot = Utils.findRequiredViewAsType(source, R.id.lvRoot, "field 'lvRoot'", LinearLayout.class);
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollVViewPager.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // vline is declared as a plain View, so it needs no type check.
        target.vline = Utils.findRequiredView(source, R.id.vline, "field 'vline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvRoot = null;
        target.rc = null;
        target.vp = null;
        target.banner = null;
        target.vline = null;
    }
}

/*
 * Looks up the three views of AnchorInfoAc by id, writes them into its fields, and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is absent or has another type.
 */
package com.alrera;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class AnchorInfoAc_ViewBinding implements Unbinder {
    public AnchorInfoAc target;

    @UiThread
    public AnchorInfoAc_ViewBinding(AnchorInfoAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorInfoAc_ViewBinding(AnchorInfoAc target, View source) {
        this.target = target;

        target.play_tab = Utils.findRequiredViewAsType(source, R.id.play_tab, "field 'play_tab'", TabLayout.class);
        target.play_vp = Utils.findRequiredViewAsType(source, R.id.play_vp, "field 'play_vp'", ViewPager.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorInfoAc target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.play_tab = null;
        target.play_vp = null;
        target.banner = null;
    }
}

/*
 * Binds SelectCityAc's annotated views from a root view, and routes clicks on the location label
 * to onViewClick through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the root. unbind clears the four view fields and the label's click listener. A
 * second call to unbind throws IllegalStateException, because the first call set target to null.
 */
package com.valmetor.decoration.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmetor.decoration.R;

public class SelectCityAc_ViewBinding implements Unbinder {
    public SelectCityAc target;

    /**
     * Kept so that unbind can detach the click listener after the target's own field has been
     * cleared.
     */
    public View locationView;

    @UiThread
    public SelectCityAc_ViewBinding(SelectCityAc target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityAc_ViewBinding(final SelectCityAc target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and this description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'tv_location_city' and method 'onViewClick'");
        target.tv_location_city = Utils.castView(view, R.id.tv_location_city, "field 'tv_location_city'", TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
        target.lvRoot = Utils.findRequiredViewAsType(source, R.id.lvRoot, "field 'lvRoot'", LinearLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCityAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_location_city = null;
        target.rv_city = null;
        target.lvRoot = null;
        target.ivLeft = null;

        locationView.setOnClickListener(null);
        locationView = null;
    }
}

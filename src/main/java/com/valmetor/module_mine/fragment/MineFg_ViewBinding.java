/*
 * Binds the views of the MineFg layout into the fragment's fields, attaches click handlers, and
 * undoes both on unbind. The constructor looks up each required view by id in source, casts it and
 * stores it on the target. Five of the views also get a DebouncingOnClickListener: the avatar
 * forwards to onViewClicked and the other four forward to onEntryClicked. Those five views are
 * also kept in this binding's own fields. unbind may run only once, after the constructor, and
 * clears the fragment fields and the listeners.
 */
package com.valmetor.module_mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmetor.module_mine.R;
import com.valmetor.widget.DampView;
import com.youth.banner.Banner;

public class MineFg_ViewBinding implements Unbinder {
    /**
     * Fragment being filled. unbind sets it to null, which also marks this binding as cleared.
     */
    public MineFg target;

    /**
     * Clickable views are held here so unbind can detach their listeners after the fragment's own
     * fields are nulled.
     */
    public View viewAvatar;

    public View viewClearCache;

    public View viewService;

    public View viewSetting;

    public View viewCountMoney;

    @UiThread
    public MineFg_ViewBinding(final MineFg fg, View source) {
        this.target = fg;

        View view;
        // findRequiredView fails with an error that quotes this description if the id is not found
        // under source.
        view = Utils.findRequiredView(source, R.id.lv_clear_cache, "field 'lv_clear_cache' and method 'onEntryClicked'");
        // castView fails with the field description if the view under this id is not a
        // RelativeLayout.
        fg.lv_clear_cache = Utils.castView(view, R.id.lv_clear_cache, "field 'lv_clear_cache'", RelativeLayout.class);
        this.viewClearCache = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fg.onEntryClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
        fg.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        this.viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only the avatar routes to onViewClicked. The other four clickable views share
                // onEntryClicked, which must tell them apart by the View it is passed.
                fg.onViewClicked(v);
            }
        });

        // Views without a click handler are looked up and cast in one step and are not kept in
        // this binding.
        fg.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onEntryClicked'");
        fg.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        this.viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fg.onEntryClicked(v);
            }
        });

        fg.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        fg.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        fg.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        fg.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", DampView.class);
        fg.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_count_money, "field 'tv_count_money' and method 'onEntryClicked'");
        fg.tv_count_money = Utils.castView(view, R.id.tv_count_money, "field 'tv_count_money'", TextView.class);
        this.viewCountMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fg.onEntryClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_service, "field 'iv_service' and method 'onEntryClicked'");
        // The view under this id must be an AppCompatTextView, or castView fails.
        fg.iv_service = Utils.castView(view, R.id.iv_service, "field 'iv_service'", AppCompatTextView.class);
        this.viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fg.onEntryClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the null check and the clearing below act on the same reference.
        MineFg target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;
        target.lv_clear_cache = null;
        target.ivAvatar = null;
        target.ivBg = null;
        target.ivSetting = null;
        target.banner = null;
        target.root = null;
        target.tvName = null;
        target.sc = null;
        target.tvCache = null;
        target.tv_count_money = null;
        target.iv_service = null;

        // Removing each listener drops the anonymous classes that capture the fragment, so the
        // views no longer reach it.
        this.viewClearCache.setOnClickListener(null);
        this.viewClearCache = null;
        this.viewAvatar.setOnClickListener(null);
        this.viewAvatar = null;
        this.viewSetting.setOnClickListener(null);
        this.viewSetting = null;
        this.viewCountMoney.setOnClickListener(null);
        this.viewCountMoney = null;
        this.viewService.setOnClickListener(null);
        this.viewService = null;
    }
}

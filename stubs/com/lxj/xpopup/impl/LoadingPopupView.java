// Stand-in for XPopup 2.x (com.lxj.xpopup.impl.LoadingPopupView): a spinner with a title in the
// middle of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_loading;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) titleView.setText(title);
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setTitle(title);
    }
}

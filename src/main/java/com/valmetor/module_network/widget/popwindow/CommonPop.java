package com.valmetor.module_network.widget.popwindow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmetor.module_network.R;

import app.AppHolder;

import razerdp.basepopup.BasePopupWindow;

public class CommonPop extends BasePopupWindow {

    public TextView titleView;
    public String   message;

    public CommonPop(String msg) {
        super(AppHolder.getInstance().getContext());
        this.message = msg;
    }

    @Override
    public Animation V() {
        return razerdp.util.animation.c_2.a().e(razerdp.util.animation.i_2.B).h();
    }

    @Override
    public Animation Z() {
        return razerdp.util.animation.c_2.a().e(razerdp.util.animation.i_2.x).h();
    }

    @Override
    public View U() {
        return g(R.layout.pop_common);
    }

    @Override
    public void u1() {
        titleView.setText(message);
        super.u1();
    }
    @Override
    public void m0(@NonNull View contentView) {
        super.m0(contentView);
        D0(0);
        titleView = (TextView) m(R.id.text);
    }
}

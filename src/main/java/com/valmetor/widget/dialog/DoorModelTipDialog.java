/*
 * A centered popup on the dialog_door layout. onCreate registers this click listener on the tvOK
 * and tvCanal views, and onClick picks the branch by view id: tvOK leads to onConfirm and tvCanal
 * to cancel.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.ui.dialog.ConfirmListener;

import com.valmetor.widget.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Two-button confirm popup. Each button calls dismiss() first and then the matching ConfirmListener
 * method.
 */
public class DoorModelTipDialog extends CenterPopupView implements View.OnClickListener {

    public Context context;
    /**
     * Used without a null check in onClick, so it must be non-null whenever either button is
     * tapped.
     */
    public ConfirmListener callback;

    public TextView cancelText, okText;

    public DoorModelTipDialog(@NonNull Context context, ConfirmListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_door;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOK) {
            dismiss();
            callback.onConfirm();
        }
        if (v.getId() == R.id.tvCanal) {
            dismiss();
            callback.cancel();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        cancelText = findViewById(R.id.tvCanal);
        okText = findViewById(R.id.tvOK);
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }
}

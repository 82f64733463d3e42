/*
 * A centered popup on the permission_dialog layout with a single ok button. onCreate registers
 * this as that button's click listener, and onClick forwards the tap to the ConfirmListener.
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
 * 授权弹框
 */
public class PermissionDialog extends CenterPopupView implements View.OnClickListener {

    public Context context;
    public ConfirmListener callback;

    /**
     * Assigned in onCreate. It stays null until the popup is created.
     */
    public TextView okText;

    public PermissionDialog(@NonNull Context context, ConfirmListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.permission_dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs before onConfirm. callback is used without a null check, so it must be set.
        if (v.getId() == R.id.ok) {
            dismiss();
            callback.onConfirm();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        okText = findViewById(R.id.ok);
        okText.setOnClickListener(this);
    }
}

/*
 * A popup built on XPopup's CenterPopupView. onCreate fills the text from a base string plus each
 * stored agreement, and both buttons share onClick. Agreeing calls the caller's ConfirmListener.
 * Declining passes that same listener on to DialogHelper.showPrivacyConfirm.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.valmetor.library_base.bean.SplashDialogBean;
import com.valmetor.widget.R;

import app.ui.dialog.ConfirmListener;
import app.ui.dialog.DialogHelper;
import user.UserManager;

/**
 * The privacy consent of the splash: the agreements last fetched from the server (a changed one
 * marked), agree, or decline, which asks once more before the app exits.
 */
public class SplashPrivacyDialog extends CenterPopupView implements View.OnClickListener {
    public Context context;
    public ConfirmListener callback;

    public SplashPrivacyDialog(@NonNull Context context, ConfirmListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_splash_privacy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StringBuilder text = new StringBuilder(context.getString(R.string.privacy_content));
        // The agreements come from the list stored in UserManager. Each is appended after a blank
        // line, title then content, with a prefix before the title when isUpdate is set.
        for (SplashDialogBean agreement : UserManager.getInstance().getList(SplashDialogBean.class)) {
            text.append("\n\n").append(agreement.isUpdate ? "【已更新】" : "").append(agreement.title)
                    .append("\n").append(agreement.content);
        }
        ((TextView) findViewById(R.id.tvContent)).setText(text);
        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.tvDisagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before either path, so any follow-up dialog does not open over this one.
        dismiss();
        if (v.getId() == R.id.tvAgree) {
            callback.onConfirm();
        } else {
            DialogHelper.showPrivacyConfirm(context, callback);
        }
    }
}

/*
 * Shows one message string in a popup built from pop_common that slides in from the bottom and out
 * the same way. The message is stored at construction and the text view is found in onViewCreated.
 * showPopupWindow writes the message into that text view just before showing, so the content view
 * must exist before the first show.
 */
package com.valmetor.module_network.widget.popwindow;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmetor.module_network.R;

import app.AppHolder;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonPop extends BasePopupWindow {

    public TextView titleView;
    public String   message;

    public CommonPop(String msg) {
        // Uses the context held by AppHolder, so callers pass only the text.
        super(AppHolder.getInstance().getContext());
        this.message = msg;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_common);
    }

    @Override
    public void showPopupWindow() {
        titleView.setText(message);
        super.showPopupWindow();
    }
    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Sets the popup background to transparent.
        setBackgroundColor(Color.TRANSPARENT);
        // Must be found before showPopupWindow, which writes into this view without a null check.
        titleView = findViewById(R.id.text);
    }
}

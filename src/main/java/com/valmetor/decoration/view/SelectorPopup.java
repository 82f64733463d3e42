/*
 * Builds a full-width popup from a layout with two option texts and a cancel text, and reports the
 * user's choice through a callback that can be set. Each option passes its own displayed text to
 * onSelected, so the reported strings are whatever the layout shows. Neither an option nor cancel
 * closes the popup; the caller does that through dismissPopup.
 */
package com.valmetor.decoration.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmetor.decoration.R;

/**
 * A bottom sheet to pick the gender: "男", "女" or cancel.
 */
public class SelectorPopup extends PopupWindow {
    private SelectionContract.SelectionCallback<String> callback;

    public SelectorPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_selector, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside touches enabled, a tap outside closes the popup; the transparent drawable
        // gives the window a background while keeping the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View view = getContentView();
        for (int id : new int[]{R.id.selector_male, R.id.selector_female}) {
            final TextView option = view.findViewById(id);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setSelectionCallback, or with a null callback, are ignored.
                    if (callback != null) {
                        callback.onSelected(option.getText().toString());
                    }
                }
            });
        }
        view.findViewById(R.id.selector_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void setSelectionCallback(SelectionContract.SelectionCallback<String> callback) {
        this.callback = callback;
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }
}

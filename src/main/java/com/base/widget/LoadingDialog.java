package com.base.widget;

import android.app.Dialog;
import android.content.Context;

import com.base.R;

/**
 * A small waiting dialog: a spinner and "加载中...".
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.progress_loading_dialog);
    }
}

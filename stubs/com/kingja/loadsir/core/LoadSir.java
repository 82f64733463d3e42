// Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir): wraps a view so load states can be shown
// over it. Callbacks are made from their classes on first use (the app registers none up front).
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // an Activity target wraps its content view, as the library does
        View view = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        return new LoadService(view, onReloadListener);
    }
}

// Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir): wraps a view so load states can be shown
// over it. Callbacks are made from their classes on first use (the app registers none up front).
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService((View) target, onReloadListener);
    }
}

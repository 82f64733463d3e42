// Stand-in for LoadSir (com.kingja.loadsir.callback.Callback): one load state (loading, empty,
// error...) given as a layout that LoadService shows in place of the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    /** Inflates the layout once, and on a tap either handles it (onReloadEvent) or reloads. */
    public View getRootView(Context context, ViewGroup parent, OnReloadListener onReloadListener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            rootView.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) return;
                if (onReloadListener != null) onReloadListener.onReload(v);
            });
        }
        return rootView;
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Whether the registered view stays visible under this state. */
    public boolean getSuccessVisible() {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}

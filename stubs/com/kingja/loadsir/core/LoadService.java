// Stand-in for LoadSir (com.kingja.loadsir.core.LoadService): puts a FrameLayout (the load layout)
// where the registered view was, holding that view; showCallback lays the callback's layout over it
// (hiding the view unless the callback keeps it visible), showSuccess takes it away again.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService {
    private final View content;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private Callback current;

    LoadService(View content, Callback.OnReloadListener onReloadListener) {
        this.content = content;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        // This stub creates any Callback class with a no-argument constructor on first use,
        // whereas the library only shows callbacks registered with its builder and throws for any
        // other class.
        if (callback == null) {
            try {
                callback = callbackClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("The Callback (" + callbackClass.getName() + ") cannot be created", e);
            }
            callbacks.put(callbackClass, callback);
        }
        if (current == callback) return;
        removeCurrent();
        View view = callback.getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
        loadLayout.addView(view);
        content.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
        callback.onAttach(loadLayout.getContext(), view);
        current = callback;
    }

    public void showSuccess() {
        removeCurrent();
        content.setVisibility(View.VISIBLE);
    }

    private void removeCurrent() {
        if (current == null) return;
        loadLayout.removeView(current.getRootView(loadLayout.getContext(), loadLayout, onReloadListener));
        current.onDetach();
        current = null;
    }
}

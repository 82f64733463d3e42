/*
 * Base for linear layouts whose content comes from a subclass: each constructor calls initView,
 * which asks createContentView for a view, adds it as a child and then hands it to
 * onContentViewCreated for binding.
 */
package com.valmetor.decoration.dec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbsLinearLayout extends LinearLayout {
    /** What a tap on the layout triggers. */
    public interface Callback {
        void onTriggered();
    }

    public AbsLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public AbsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    public AbsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs inside the superclass constructor, so both abstract methods are called before any
     * subclass field initializers have run; a null view skips both the add and the callback.
     */
    private void initView(Context context) {
        View contentView = createContentView(LayoutInflater.from(context));
        if(contentView != null) {
            addView(contentView);
            onContentViewCreated(contentView);

        }
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void onContentViewCreated(View contentView);

}

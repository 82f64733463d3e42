/*
 * A clickable row view whose title and divider are set through chained setters, which look up
 * views in the inflated layout by id.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.widget.AbsLinearLayout;

/**
 * A row with a title, an arrow and a divider below; a tap triggers its callback.
 */
public class TextArrowView extends AbsLinearLayout {

    public TextArrowView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // attachToRoot is false, so this call does not add the inflated row here.
        return inflater.inflate(R.layout.view_text_arrow, this, false);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
    }

    public TextArrowView setTitle(String title) {
        ((TextView) findViewById(R.id.text_arrow_title)).setText(title);
        return this;
    }

    public TextArrowView showDivider(boolean show) {
        findViewById(R.id.text_arrow_divider).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Each call replaces the previous click listener. callback is invoked without a null check, so
     * it must not be null. The method returns View, not TextArrowView, so chaining stops here.
     */
    public View setCallback(final Callback callback) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTriggered();
            }
        });
        return this;
    }
}

package com.valmetor.decoration.dec.widget;

import android.text.style.AbsoluteSizeSpan;

/** The text size in pixels that ETextView fixes on its text. */
public class TextSizeSpan extends AbsoluteSizeSpan {
    public TextSizeSpan(int size) {
        super(size);
    }
}

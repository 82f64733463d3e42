/*
 * Text view that applies its own current text size to the whole text as a TextSizeSpan before
 * displaying it.
 */
package com.valmetor.decoration.dec.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ETextView extends AppCompatTextView {
    public ETextView(Context context) {
        super(context);
    }

    public ETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ETextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomText(CharSequence text) {
        if(text ==null) return;
        // getTextSize is in pixels and is truncated to an int for the span.
        int textSize = (int)getTextSize();
        SpannableStringBuilder spannable;
        if(text instanceof SpannableStringBuilder){
            // A SpannableStringBuilder argument is changed in place, so the caller's builder keeps
            // the new span; any other text is copied into a fresh builder.
            spannable =(SpannableStringBuilder) text;
            spannable.setSpan(new TextSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spannable =new SpannableStringBuilder(text);
            spannable.setSpan(new TextSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

}

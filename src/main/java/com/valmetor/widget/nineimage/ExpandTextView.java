package com.valmetor.widget.nineimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text folded to a few lines, with a "全文"/"收起" switch under it when it is longer. The switch
 * reports the current state to the listener, which sets the new one (setExpand); a tap on the text
 * itself is reported as a click.
 */
public class ExpandTextView extends LinearLayout {
    public static final int FOLDED_LINES = 3;

    public interface ClickListener {
        void onClick();

        void onExpand(boolean isExpand);
    }

    public final TextView content;
    public final TextView switchView;
    public boolean expanded;
    public ClickListener listener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(Color.parseColor("#333333"));
        switchView = new TextView(context);
        switchView.setTextColor(Color.parseColor("#FF6900"));
        switchView.setVisibility(GONE);
        addView(content);
        addView(switchView);
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        switchView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExpand(expanded);
            }
        });
        setExpand(false);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setCurrentText(CharSequence text) {
        content.setText(text);
        content.post(() -> switchView.setVisibility(
                expanded || content.getLineCount() > FOLDED_LINES ? VISIBLE : GONE));
    }

    public void setExpand(boolean expand) {
        expanded = expand;
        content.setMaxLines(expand ? Integer.MAX_VALUE : FOLDED_LINES);
        switchView.setText(expand ? "收起" : "全文");
    }

    public CharSequence getText() {
        return content.getText();
    }
}

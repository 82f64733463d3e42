/*
 * Lays out text labels left to right and starts a new row when the next label would pass the
 * view's width. setLabels rebuilds the children from a list and a provider. onMeasure and onLayout
 * then run the same row-breaking walk, so the measured height and the placed positions agree.
 * spacing serves three roles: the gap between labels, the gap between rows, and the padding inside
 * each label.
 */
package com.valmetor.library_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels in rows that wrap: one TextView per item, whose text the provider gives.
 */
public class LabelsView extends ViewGroup {
    /**
     * Set to 6dp in the constructor. It is public, so a later change only affects the next measure
     * and any labels created afterward.
     */
    public int spacing;

    public interface LabelTextProvider<T> {
        /**
         * Receives the newly created label so it can also style it. The returned text is then set
         * on that label.
         */
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels are removed first, so a null list leaves the view empty rather than showing
        // stale labels.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setTextColor(Color.parseColor("#FF6900"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(spacing, spacing / 3, spacing, spacing / 3);
            // provider is called once per item, so it must not be null whenever labels has items.
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a label that is wider than the whole row on the current row,
            // so a row never starts out empty. Example: width 100, spacing 6, labels 40 wide. The
            // second label sits at 46; the third would end at 132, so it moves down by rowHeight +
            // 6.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Always takes the full given width. The height is the last row's top plus its height,
        // which is zero when there are no labels.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must break rows exactly as onMeasure does; otherwise labels land outside the
            // measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

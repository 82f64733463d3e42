/*
 * List view that measures its height against a very large AT_MOST bound, so it reports the full
 * height of all items and does not scroll inside a scrolling parent.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置一个大小，让它显示全部item
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * Grid view that measures its height against a very large AT_MOST bound instead of the parent's
 * height spec. It therefore reports the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyPullToRefreshGridView extends GridView {

	public MyPullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyPullToRefreshGridView(Context context) {
		super(context);
	}

	public MyPullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置一个大小，让它显示全部item
		int expandSpec = MeasureSpec.makeMeasureSpec(536870911,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

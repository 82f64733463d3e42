/*
 * Displays rich content read-only as a scrolling vertical LinearLayout of TextViews. The
 * constructor adds one TextView whose hint is the no-content text, with 10 dp of vertical padding.
 * createTextView builds further views from the rich_textview layout, each with a new tag, but
 * leaves adding them to the caller, who can take the append index from getLastIndex.
 */
package com.valmetor.decoration.view.richeditor;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmetor.decoration.R;

public class RichTextView extends ScrollView {
	private LayoutInflater inflater;
	private LinearLayout container;
	private int tagCounter = 1;
	private int horizontalPadding = 0;

	public RichTextView(Context context) {
		this(context, null);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflater = LayoutInflater.from(context);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams wrapParentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The container's padding is 50 px left and right and 15 px top and bottom, in raw pixels.
		container.setPadding(50, 15, 50, 15);
		addView(container, wrapParentParams);

		LinearLayout.LayoutParams lastEditParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView firstEditText = createTextView("没有内容",
				dpToPx(context, 10));
		container.addView(firstEditText, lastEditParams);
	}

	public int dpToPx(Context context, float dp) {
		Resources resources = context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		// Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
		// density 3 gives exactly 30.
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	public int getLastIndex() {
		// The child count is the index just past the last item, which is the position for
		// appending.
		return container.getChildCount();
	}

	/**
	 * 创建一个TextView
	 *
	 * @param hint
	 *            TextView的提示文案
	 * @param paddTop
	 *            TextView的顶部和底部padding值
	 * @return
	 */
	public TextView createTextView(String hint, int paddTop) {
		// Inflated with no parent. horizontalPadding is 0, so only paddTop, applied to both top
		// and bottom, has any effect.
		TextView textview = (TextView) inflater.inflate(
				R.layout.rich_textview, null);
		textview.setTag(tagCounter++);
		textview.setPadding(horizontalPadding, paddTop, horizontalPadding,
				paddTop);
		textview.setHint(hint);
		return textview;
	}
}

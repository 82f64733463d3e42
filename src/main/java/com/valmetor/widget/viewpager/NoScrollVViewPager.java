/*
 * The noScroll flag gates both touch entry points of a ViewPager. Paging through selectPage or
 * setCurrentItem ignores the flag.
 */
package com.valmetor.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages then change only through selectPage or
 * setCurrentItem.
 */
public class NoScrollVViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollVViewPager(Context context) {
        super(context);
    }

    public NoScrollVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * A plain pass-through to setCurrentItem, which works whether or not swiping is turned off.
     */
    public void selectPage(int position, boolean smoothScroll) {
        setCurrentItem(position, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag on, the pager neither handles nor intercepts touches, so its children
        // still receive them.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}

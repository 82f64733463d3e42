/*
 * ViewPager whose swipe paging can be switched off with setNoScroll. Programmatic page changes
 * through setCurrentItem work either way, since those overrides only delegate.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动翻页的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next touch event; the flag starts false, so paging is enabled by
     * default.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

    }

    /**
     *  重写这个方法，禁止时就不会实现滑动翻页
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled means swipes never move the pager.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    /**
     *  重写这个方法，禁止时不拦截子View事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive the whole gesture while paging is disabled.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}

package pager;

import android.view.View;

/**
 * Page events of com.alrera.view.PagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page left the screen; isNext tells whether the list moved forward. */
    void onPageRelease(boolean isNext, int position, View view);

    /** A page settled alone on the screen. */
    void onPageSelected(int position, boolean isBottom, View view);
}

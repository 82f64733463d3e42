/*
 * Turns a LinearLayoutManager into a pager that shows one item at a time and reports page events
 * to an OnViewPagerListener. When attached to a RecyclerView, it installs a PagerSnapHelper, a
 * child attach listener, a scroll listener and itself as the touch listener. The scroll methods
 * and listeners write the shared fields scrollOffset, lastDy and scrollState. Those fields decide
 * which callback fires: init when the first child attaches, release when a child detaches, and
 * selection once scrolling settles on one child. Every callback checks the listener for null, so
 * it can be swapped or cleared at any time.
 */
package com.alrera.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import pager.OnViewPagerListener;

public class PagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {
    /**
     * Latest vertical delta from onScrolled; onTouch reads it to detect a pull back toward the
     * start.
     */
    public int lastDy;
    public OnViewPagerListener pageListener;
    /**
     * Last state passed to onScrollStateChanged, one of the RecyclerView.SCROLL_STATE_* values.
     */
    public int scrollState;
    public PagerSnapHelper snapHelper;

    /**
     * Delta of the most recent scrollHorizontallyBy or scrollVerticallyBy call; only its sign is
     * used, by the detach listener, to tell which way the list was moving.
     */
    public int scrollOffset;

    private RecyclerView.OnScrollListener scrollListener;

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Exactly one attached child means the first page has just been laid out, so the
            // listener is told that setup is done.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A zero or positive offset (moving toward later items) reports true and a negative
            // one reports false, along with the detached view's adapter position.
            if(scrollOffset>=0){
                if (pageListener != null) {
                    pageListener.onPageRelease(true, getPosition(view), view);
                }
            }else{
                if (pageListener != null) {
                    pageListener.onPageRelease(false, getPosition(view), view);
                }
            }
        }
    };

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    public void clearPageListener() {
        pageListener = null;
    }

    public final void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(OnViewPagerListener listener) {
        pageListener = listener;
    }

    public boolean isPageListenerMissing() {
        return pageListener == null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // attachToRecyclerView throws if a fling listener is already set, so the snap helper is
        // attached only when none exists.
        if (recyclerView.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.setOnTouchListener(this);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(PagerLayoutManager.this);
                    if (snapView == null) {
                        return;
                    }
                    int pos = getPosition(snapView);
                    // With one child attached the page has fully settled; isLast is true when pos
                    // equals itemCount - 1, for example pos 9 of 10 items.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onPageSelected(pos, pos == getItemCount() - 1, snapView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastDy = dy;
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        if (scrollListener != null) {
            view.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is caught and dropped, so this
        // call returns without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A negative lastDy on page 0 means the drag pulled back toward the start, so page 0 is
        // reported again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (snapHelper != null) {
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int pos = getPosition(snapView);
                    if (pos == 0 && lastDy < 0 && pageListener != null && getChildCount() == 1) {
                        pageListener.onPageSelected(pos, false, snapView);
                    }
                }
            }
        }
        // Returning false leaves the event for the RecyclerView to handle as usual.
        return false;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset=dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset=dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}

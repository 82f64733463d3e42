/*
 * ScrollView that reports scroll offsets and a scroll state to one OnScrollListener: 0 idle, 1
 * dragging, 2 flinging. Touch handling sets the touched flag on down and clears it on up or
 * cancel. A scroll change without touch marks a fling, and a main-looper Handler then polls
 * getScrollY every 80 ms until two polls agree, at which point the state returns to idle. The
 * listener is told about a state only when it changes.
 */
package com.valmetor.decoration.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private boolean touched = false;

    // 0 静止，1 拖动中，2 惯性滑动中
    private int scrollState = 0;

    private OnScrollListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Integer.MIN_VALUE means there is no previous sample, so the first poll after a stop
        // always reschedules. Lifting at Y = 500 stores 500 and checks again; the next poll that
        // sees 500 switches to idle.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int y = getScrollY();
                log("handleMessage, lastY = " + lastScrollY + ", y = " + y);
                // Polling continues while a finger is down, even if the position has not changed.
                if (touched || lastScrollY != y) {
                    lastScrollY = y;
                    scheduleScrollCheck();
                } else {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(0);
                }
                return true;
            }
            return false;
        }
    });

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scheduleScrollCheck() {
        // Removing the pending message first keeps at most one check queued, so frequent scroll
        // callbacks push the check back instead of stacking up.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 80);
    }

    public void setOnScrollListener(OnScrollListener l) {
        listener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception sees ACTION_DOWN even when a child ends up consuming the gesture, so
        // touched is set here; up and cancel are checked both here and in onTouchEvent.
        handleTouchDown(ev);
        handleTouchUp(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        log(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d",
            touched, oldl, l, oldt, t));
        if (touched) {
            setScrollState(1);
        } else {
            setScrollState(2);
            // Each fling step restarts the 80 ms timer, so idle is reported only after scrolling
            // pauses.
            scheduleScrollCheck();
        }
        if (listener != null) {
            listener.onScrolled(this, touched, l, t, oldl, oldt);
        }
    }

    private void handleTouchDown(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            log("handleEvent, action = " + ev.getAction());
            touched = true;
        }
    }

    private void handleTouchUp(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            log("handleEvent, action = " + ev.getAction());
            touched = false;
            scheduleScrollCheck();
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            log(String
                .format("---- onScrollStateChanged, state: %d --> %d", scrollState, state));
            scrollState = state;
            if (listener != null) {
                listener.onScrollStateChanged(this, state);
            }
        }

    }

    private void log(String message) {
    }

    public interface OnScrollListener {

        void onScrolled(ObservableScrollView view, boolean isTouching, int l, int t, int oldl,
            int oldt);

        void onScrollStateChanged(ObservableScrollView view, int scrollState);
    }
}

/*
 * A SwipeRefreshLayout that makes its own interception decision. The parent class sees each event
 * first, but its answer is ignored. While the child cannot scroll up, the layout records where a
 * press starts and claims the gesture once a move lands below that point; up and cancel reset the
 * flag. onTouchEvent hands every event to the parent class and logs the result.
 */
package com.alrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {

    public float downX;
    public float downY;

    public boolean intercepted;

    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Takes over the gesture once the finger moves downward from where it went down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The return value is discarded, but the call still lets SwipeRefreshLayout track the drag
        // state it needs in onTouchEvent.
        super.onInterceptTouchEvent(ev);
        // When canChildScrollUp() is true, this layout never intercepts.
        if (!canChildScrollUp()) {
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    intercepted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distanceY = ev.getY() - downY;
                    Log.e("test", "distanceY"+distanceY);
                    // Any positive distance counts, with no touch slop, so a 1px downward move is
                    // enough. Once set, the flag stays true through later upward moves until up or
                    // cancel.
                    if (distanceY>0){
                        intercepted = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    intercepted = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    intercepted = false;
                    break;
            }
            return intercepted;
        } else {
            return false;
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        Log.e("test", "onTouchEvent" + handled);
        return handled;
    }


}

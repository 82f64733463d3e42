/*
 * Provides a draggable image view that follows the finger vertically inside its parent and tells
 * taps apart from drags. onMeasure caches the view size and a lower bound derived from the screen
 * height. On each move, onTouchEvent uses these to clamp the new position and applies it through
 * layoutAt as margins on RelativeLayout parameters. ACTION_DOWN records the start point, and
 * ACTION_UP compares against it to set the flag that isClicked returns.
 */
package com.valmetor.module_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自由移动view，不黏边
 */

public class FreeView extends AppCompatImageView {
    public int screenWidth;
    public int viewWidth;
    public int viewHeight;

    public int bottomLimit;

    public Context mContext;
    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    public ClickListener clickListener;
    /**
     * Set only on ACTION_UP; each ACTION_DOWN resets it to false until the finger lifts.
     */
    public boolean clicked = false;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float number) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (number * scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Screen size comes from the default display metrics rather than from the parent view.
        screenWidth = getScreenWidth(mContext);
        int screenHeight = getScreenHeight(mContext) - getStatusBarHeight();

        // The bottom edge may go no lower than half a view height above the usable screen bottom:
        // screen 1920, status bar 60 and view 200 give 1860 - 100 = 1760.
        bottomLimit = screenHeight - viewHeight / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super handles the pressed state, but its return value is ignored; while enabled every
        // event is consumed, so the whole gesture reaches this view.
        super.onTouchEvent(event);
        if (isEnabled()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    clicked = false;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // Raises the view above its siblings before the drag starts.
                    bringToFront();
                    break;

                case MotionEvent.ACTION_MOVE:
                    //计算偏移量 offsetX(横向) offsetY(纵轴)
                    float offsetX = event.getRawX() - lastRawX;
                    float offsetY = event.getRawY() - lastRawY;

                    //在当前left, top, right, bottom的基础上加上偏移量
                    offsetY = (int) offsetY;
                    int left = getLeft();
                    int right = getRight();
                    int top = (int) (getTop() + offsetY);
                    int bottom = (int) (getBottom() + offsetY);


                    // Clamps against the top edge and the bottom limit. With getTop 1500, an
                    // offset of 100 and view height 200, bottom 1800 exceeds a limit of 1760, so
                    // the view lands at 1560 to 1760.
                    if (top < 0) {
                        top = 0;
                        bottom = viewHeight;
                    } else if (bottom > bottomLimit) {
                        top = bottomLimit - viewHeight;
                        bottom = bottomLimit;
                    }

                    layoutAt(this, left, top, right, bottom);
                    // Updated after each move so the next offset is relative to this event, not to
                    // the down point.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;

                case MotionEvent.ACTION_UP:
                    int offsetmoveX = (int) (event.getRawX() - downRawX);
                    int offsetmoveY = (int) (event.getRawY() - downRawY);
                    // Counts as a click only when both axes moved less than 10 px. A 300 px
                    // sideways drag with 5 px of vertical drift does not count.
                    if (Math.abs(offsetmoveX) < 10 && Math.abs(offsetmoveY) < 10) {
                        clicked = true;
                    } else {
                        clicked = false;
                    }
                    break;

            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Pins the view with all four align-parent rules and margins equal to its distance from each
     * parent edge, making it r - l wide and b - t tall. The parent must accept RelativeLayout
     * parameters and must already be laid out, since its width and height are read here.
     */
    public final void layoutAt(View view, int l, int t, int r, int b) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(r - l, b - t);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        View parentView = (View) view.getParent();
        layoutParams.setMargins(l, t, parentView.getWidth() - r, parentView.getHeight() - b);

        view.setLayoutParams(layoutParams);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type and only stores the
     * listener in clickListener.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onClick();
    }
}

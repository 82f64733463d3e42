/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager and decide from
 * touch events whether a tap landed outside an EditText. hideKeyboardOnTouch chains
 * isTouchOutsideEditText and hideKeyboard, and both show helpers end in showKeyboardImmediately.
 * The hide and show calls catch exceptions and log them instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/*
软键盘显示隐藏逻辑处理类
 */
public class KeyboardUtils2 {
    // 隐藏软键盘
    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try{
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 判断软键盘是否显示
    public static boolean isKeyboardShowing(Activity activity) {
        View rootView = activity.getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An estimate, not a measurement: true whenever the decor view exists, the input method
        // manager is active and some view has focus; the keyboard's visibility itself is not
        // checked.
        return rootView != null && inputMethodManager.isActive() && activity.getWindow().getCurrentFocus() != null;
    }

    // 延迟显示软键盘
    public static void showKeyboardDelayed(final View view) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; showKeyboard then runs there after 500 ms.
        new Handler().postDelayed(() -> showKeyboard(view), 500);
    }

    // 显示软键盘
    public static void showKeyboard(final View view) {
        showKeyboardImmediately(view);
    }
    /**
     * 显示键盘
     *
     * @param view 指定焦点的输入框
     */
    public static void showKeyboardImmediately(View view) {
        try {
            // Makes the view focusable first so requestFocus can succeed before the keyboard is
            // requested for it.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            Log.e("TAG", "********************"+e.toString());
        }
    }

        // 隐藏指定输入框的软键盘
    public static void hideSoftInputForView(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 按下时触摸点在输入框之外则隐藏软键盘
    public static boolean hideKeyboardOnTouch(View v, MotionEvent event, Activity act) {
        // Returns true only when an ACTION_DOWN lands outside the given EditText and the keyboard
        // was hidden, letting the caller consume that event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(act);
                return true;
            }
        }
        return false;
    }

    // 判断触摸点是否在编辑文本框之外
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Compares the event coordinates with the view's bounds in window coordinates, edges
        // excluded; for an EditText at (100, 200) sized 300x50, a touch counts as inside only when
        // 100 < x < 400 and 200 < y < 250. A null or non-EditText view always yields false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }
}

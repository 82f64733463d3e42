/*
 * Supports press-back-twice-to-exit. The caller runs isWithinInterval on each back press and exits
 * only when it returns true. The tip is the Chinese text when the default locale equals
 * Locale.CHINA, otherwise English, and the default window is 2000 ms.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

/**
 * 双击退出提示
 */
public class BackPressExit {

    public static String PRESS_AGAIN_TIP_ZH = "再按一次退出程序";
    public static String PRESS_AGAIN_TIP_EN = "Press again to exit the program";

    public Context context;
    public String  message;
    /**
     * 按键时间间隔，超过该间隔的两次点击，会触发Toast提示
     */
    public int     intervalMillis;
    /**
     * Time of the previous call in epoch milliseconds. It starts at 0, so the first press shows
     * the tip.
     */
    public long    lastBackPressTime;

    public BackPressExit(Context context) {
        this(context, Locale.CHINA.equals(Locale.getDefault()) ? PRESS_AGAIN_TIP_ZH : PRESS_AGAIN_TIP_EN);
    }

    public BackPressExit(Context context, String message) {
        this(context, message, 2000);
    }

    public BackPressExit(Context context, String message, int intervalMillis) {
        this.context = context;
        this.message = message;
        this.intervalMillis = intervalMillis;
    }

    /**
     * @return 两次点击的间隔是否在指定范围内？
     */
    public boolean isWithinInterval() {
        long currentTime = System.currentTimeMillis();
        boolean withinInterval = false;
        // With 2000 ms: presses at 10,000 and 11,500 are 1,500 apart, so the second returns true.
        // A third at 14,000 is 2,500 after the last press and shows the tip again.
        if (currentTime - this.lastBackPressTime < intervalMillis) {
            withinInterval = true;
        }
        // Updated on every call, including one that returns true, so the window is always measured
        // from the previous press.
        this.lastBackPressTime = currentTime;
        if (!withinInterval) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return withinInterval;
    }

    public void setIntervalMillis(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

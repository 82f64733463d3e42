/*
 * Forwards a click to onSafeClick only if at least CLICK_INTERVAL milliseconds have passed since
 * the last accepted click of any instance.
 */
package app.util;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class SafeClickListener implements View.OnClickListener {

  public static final int CLICK_INTERVAL = 1000;
  /**
   * Because this field is static, all listeners share it: an accepted click at 5000 ms blocks
   * another button at 5600 ms, while a click at 6000 ms passes.
   */
  public static long lastClickTime;


  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime >= CLICK_INTERVAL) {
      lastClickTime = currentTime;
      onSafeClick(v);
    }
    // Clicks are tracked even when they were suppressed.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public abstract void onSafeClick(View v);
}

/*
 * Gets the launch intent first, closes every activity on the stack, then starts the launcher in a
 * fresh task.
 */
package system;

import android.app.Activity;
import android.content.Intent;

import com.base.utils.ActivityStackManager;

/**
 * Restarts the app: every screen closes and the launcher screen opens afresh.
 */
public class AppRestarter {

    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        ActivityStackManager.finishAllActivities(null);
        activity.finish();
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher as the only screen of a new task; with
            // no launch intent the app just closes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}

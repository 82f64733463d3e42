package com.valmetor.decoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmetor.decoration.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches the app the way Android's launcher does and prints what
 * each screen shows. -Dstart.choice=accept|decline|service picks the privacy dialog's answer.
 * Not part of the test run (see the surefire excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        server.StandInServer.start();
        // Replaces ARouter's logger so that a missing route is printed as a line of the walk
        // rather than dropped.
        ARouter.setLogger(new RouteLogger());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, so the first screen is printed as it appears
        // after it has resumed.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(screen);
        // This is null when no dialog was ever shown, and the isShowing check skips a dialog that
        // is already closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
            String choice = System.getProperty("start.choice", "accept");
            // Only decline and service choose their own buttons; any other value, including a
            // typo, taps accept.
            int id = choice.equals("decline") ? R.id.tv_privacy_decline
                    : choice.equals("service") ? R.id.tv_privacy_service : R.id.tv_privacy_accept;
            System.out.println("[user] taps " + ((TextView) dialog.findViewById(id)).getText());
            dialog.findViewById(id).performClick();
            // Runs the main-looper work the tap posted before the finish and permission state are
            // checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        if (screen.isFinishing()) {
            System.out.println("[app] " + screen.getClass().getSimpleName() + " finished");
        }
        // This is null if the screen never asked for permissions; only the last request is
        // answered.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("[system] asks for " + String.join(", ", asked.requestedPermissions) + "; the user allows");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every permission is reported as granted.
            int[] results = new int[asked.requestedPermissions.length];
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        // Each open() can start further activities, which join the same queue, so the loop follows
        // the whole chain until nothing is left.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit system actions, are skipped because
            // there is no class to build.
            if (next.getComponent() != null) {
                System.out.println("[app] starts " + next.getComponent().getClassName());
                open(next);
            }
        }
    }

    /** Shows the started screen once its first answers from the server are in. */
    @SuppressWarnings("unchecked")
    private static void open(Intent intent) {
        try {
            // The class name comes from the intent, and the cast assumes it names an Activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // Twenty rounds of 50 ms of real time, about one second, give background replies time
            // to reach the main looper, which each round drains.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            show(screen);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        // With texts A and B this builds " | A | B", and trim turns it into "| A | B".
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing, so no empty separators appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints ARouter's word when a route is not in the build yet. */
    private static class RouteLogger implements ILogger {
        public void showLog(boolean b) { }
        public void showStackTrace(boolean b) { }
        public void debug(String tag, String message) { }
        public void info(String tag, String message) { }
        /**
         * Only warnings are acted on, and only those mentioning "no route"; every other log call
         * does nothing.
         */
        public void warning(String tag, String message) {
            if (message.contains("no route")) {
                System.out.println("[app] not in the build yet: " + message);
            }
        }
        public void error(String tag, String message) { }
        public void error(String tag, String message, Throwable e) { }
        public void monitor(String message) { }
        public boolean isMonitorMode() { return false; }
        public String getDefaultTag() { return "ARouter"; }
    }
}

/*
 * Robolectric tests of switching the app's server environment, once from the debug info screen and
 * once from the chooser screen. Each test starts the StandInServer and an OpenedScreens watcher,
 * and the @After method stops the watcher. The debug test opens its screen through AppRouter,
 * picks an entry from the pop-up list, and checks the stored environment and the restart into
 * SplashActivity. The chooser test taps an environment button, reads the resulting API host, and
 * checks that the web view button opens the push middleware route.
 */
package com.valmetor.decoration.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.http.RemoteApi;
import com.valmetor.decoration.OpenedScreens;
import com.valmetor.decoration.R;
import com.valmetor.decoration.activity.ChooseActivity;
import com.valmetor.decoration.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppRouter;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in start() and stopped in stop() once per test; assertOpened checks routes against
     * it.
     */
    private OpenedScreens screens;

    @Before
    public void start() {
        server.StandInServer.start();
        screens = OpenedScreens.watch();
    }

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void debugScreenSwitchesTheEnvironmentAndRestarts() {
        AppRouter.openDebug();
        Intent debug = shadowOf(app).getNextStartedActivity();
        InternalInfoActivityInfoActivity screen =
                Robolectric.buildActivity(InternalInfoActivityInfoActivity.class, debug).setup().get();
        // Before any change, the info text is expected to end with the PRODUCTION label.
        assertTrue(((TextView) screen.findViewById(R.id.tvDebugInfo)).getText().toString().endsWith("坏境：PRODUCTION"));

        screen.findViewById(R.id.bv_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LinearLayout) picker.findViewById(com.lxj.xpopup.R.id.xpopup_list)).getChildAt(3).performClick();

        // Picking the list entry at index 3 is expected to store TEST7 and start SplashActivity.
        assertEquals("TEST7", UserManager.getInstance().getEnvironment());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooserPointsTheHostsAtTheEnvironment() {
        ChooseActivity chooser = Robolectric.setupActivity(ChooseActivity.class);
        chooser.findViewById(R.id.bTest7).performClick();
        // clearProperty returns the earlier value, and the finally block puts it back so later
        // tests run with the property as before.
        String server = System.clearProperty("decoration.server");
        try {
            assertEquals("https://api.test7.homedeco.example/", RemoteApi.INSTANCE.getHOST());
        } finally {
            System.setProperty("decoration.server", server);
        }

        chooser.findViewById(R.id.bWebView).performClick();
        screens.assertOpened("/push/PushMiddlewareActivity");
    }
}

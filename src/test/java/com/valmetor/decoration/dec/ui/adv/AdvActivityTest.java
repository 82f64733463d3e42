/*
 * Follows a later launch from SplashActivity to AdvActivity, then to the ad's web page and on to
 * MainActivity, against a StandInServer whose base URL the page must load from. The launch counts
 * as a later one because the privacy flag and first_login are stored as false, and the phone and
 * storage permissions are granted beforehand. Each next screen is taken from the application's
 * started intents and built by hand.
 */
package com.valmetor.decoration.dec.ui.adv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.utils.PrefsHelper;
import com.base.utils.SpUtils;
import com.valmetor.decoration.R;
import com.valmetor.decoration.activity.SplashActivity;
import com.valmetor.decoration.dec.ui.ContentTests;
import com.valmetor.decoration.dec.ui.MainActivity;
import com.valmetor.decoration.dec.ui.web.IkjWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdvActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private StandInServer server;

    @Before
    public void startServer() {
        com.valmetor.decoration.ThisApplication.use();
        server = StandInServer.start();
    }

    /** A later launch: the server's ad list opens the ad page, which counts down from 4; its web link leads home. */
    @Test
    public void laterLaunchShowsTheAdWithItsCountdown() throws InterruptedException {
        PrefsHelper.putBoolean(app, PrefsHelper.PrefKey.PRIVACY_DIALOG, false);
        SpUtils.putBoolean(app, "user_info", "first_login", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Polls up to 100 times at 50 ms each, about five seconds, for the first started activity.
        // It idles the main looper each round so that posted work can run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());

        Activity adv = Robolectric.buildActivity(AdvActivity.class, next).setup().get();
        TextView skip = adv.findViewById(R.id.tv_next);
        // The label reads "跳过 3" right after setup and "跳过 2" after one second of looper time, so
        // it drops by one each second.
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过 2", skip.getText().toString());

        // the ad's web page goes home when it is closed
        adv.findViewById(R.id.iv_adv).performClick();
        // opened() drains the started intents and builds the last IkjWebViewActivity among them.
        IkjWebViewActivity page = ContentTests.opened(IkjWebViewActivity.class);
        // The page must load the ad's file from the server's own base URL.
        assertEquals(server.baseUrl() + "files/ads/renovation.html", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.findViewById(R.id.ivFinish).performClick();
        // opened() asserts that closing the page started MainActivity.
        ContentTests.opened(MainActivity.class);
    }
}

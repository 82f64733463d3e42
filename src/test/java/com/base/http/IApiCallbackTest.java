/*
 * Checks two paths of the IApiCallback network layer under Robolectric, with StandInServer started
 * before each test. The first is a returning launch of SplashActivity, which stores the server's
 * ad in preferences. The second is a request whose error code ends in onLoadFailure. Both poll up
 * to 100 rounds of a 50 ms sleep followed by a main-looper idle, because replies are delivered
 * through the main looper.
 */
package com.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.base.utils.PrefsHelper;
import com.base.utils.SpUtils;
import com.valmetor.decoration.activity.SplashActivity;
import com.valmetor.decoration.dec.domain.model.UserLabelBean;
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginNetwork;
import com.valmetor.decoration.dec.ui.login.jglogin.JGLoginRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IApiCallbackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** A returning launch asks the server for the ad list; an ad of appType 1 turns the ad page on. */
    @Test
    public void returningLaunchStoresTheServersAd() throws InterruptedException {
        // Makes the launch a returning one: the privacy dialog flag is off and first_login is
        // false.
        PrefsHelper.putBoolean(app, PrefsHelper.PrefKey.PRIVACY_DIALOG, false);
        SpUtils.putBoolean(app, "user_info", "first_login", false);
        // Granted in advance so the splash meets no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Stops as soon as adv_show is true, or after about five seconds.
        for (int i = 0; i < 100 && !SpUtils.getBoolean(app, "ikj_adv", "adv_show", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SpUtils.getBoolean(app, "ikj_adv", "adv_show", false));
        // Only the ending is compared, so whatever precedes the file path in the stored value does
        // not matter.
        assertTrue(SpUtils.getString(app, "ikj_adv", "adv_image", "").endsWith("/files/ad1-full.jpg"));
    }

    /** An error code from the server ends in onLoadFailure with its message. */
    @Test
    public void errorCodeEndsInFailure() throws InterruptedException {
        List<String> failures = new ArrayList<>();
        // The repository is used as a screen would use it; enqueue returns at once and the answer
        // comes later.
        JGLoginRepository.getInstance(JGLoginNetwork.getInstance()).getUserLabel()
                .enqueue(new IApiCallback<IResponse<UserLabelBean>>() {
                    @Override
                    public void onLoadFailure(String msg) {
                        failures.add(msg);
                    }

                    @Override
                    public void onLoadSuccess(IResponse<UserLabelBean> data) {
                        failures.add("success");
                    }
                });
        // Stops at the first callback of either kind.
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expects exactly one call, onLoadFailure with the server's message; a success would have
        // recorded "success" instead.
        assertEquals(List.of("请重新登录"), failures);
    }
}

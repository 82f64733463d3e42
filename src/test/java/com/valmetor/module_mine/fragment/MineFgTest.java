/*
 * Drives the Mine tab inside MainAc under Robolectric against StandInServer. Each test builds
 * MainAc, taps a tab, then clicks views and waits on polled conditions until the served data
 * shows. Before each test, setup restarts the server, re-enables ButterKnife's click debounce flag
 * and saves a city, so the tab's requests carry a city code. The tests cover banners and cache
 * clearing, the settings screen's push switch and logout, and one-key login in both its successful
 * and refused outcomes.
 */
package com.valmetor.module_mine.fragment;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valmetor.decoration.OpenedScreens;
import com.valmetor.decoration.activity.MainAc;
import com.valmetor.decoration.dec.ui.ContentTests;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.module_mine.R;
import com.valmetor.module_mine.activity.SettingAc;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import app.core.OneKeyLogin;
import auth.AuthSdkInit;
import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MineFgTest {

    @Before
    public void startServer() throws ReflectiveOperationException {
        StandInServer.start();
        // ButterKnife lets the next tap through on the main looper's next turn, which the end of an
        // earlier test may have dropped
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The flag is a private static field, hence setAccessible and a null target in the set
        // call.
        debounce.setAccessible(true);
        debounce.set(null, true);
        MapInfo city = new MapInfo();
        city.setCityCode("101");
        UserManager.getInstance().saveMapInfo(city);
    }


    /** The Mine tab's fragment, beside the Home tab's that MainAc shows first. */
    private static Fragment mineOf(MainAc main) {
        // Looks through every fragment MainAc's manager holds and returns the first MineFg. It
        // gives null if the Mine tab was never opened, so callers then fail on getView.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFg) return f;
        }
        return null;
    }

    private static MainAc openMineTab() {
        MainAc main = Robolectric.buildActivity(MainAc.class).setup().get();
        main.findViewById(com.valmetor.decoration.R.id.tab_mine).performClick();
        return main;
    }

    @Test
    public void mineTabShowsTheBannersAndClearsTheCache() throws InterruptedException, IOException {
        // A 2048-byte file in the app cache makes the shown cache size non-zero before the clear,
        // and lets the test check afterwards that the file was deleted.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainAc main = openMineTab();
        Fragment mine = mineOf(main);
        View view = mine.getView();
        Banner<?, ?> banner = view.findViewById(R.id.banner);
        // Waits until the banner's adapter holds exactly one real item, which is what the server
        // returns.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 1);
        assertEquals("未登录", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        TextView cacheSize = view.findViewById(R.id.tvCache);
        // The size text ends with "kb"; any value but "0.00kb" shows the written file was counted.
        waitFor(() -> cacheSize.getText().toString().endsWith("kb") && !cacheSize.getText().toString().equals("0.00kb"));

        view.findViewById(R.id.lv_clear_cache).performClick();
        // The clear tap opens a confirmation, and only its positive button starts the clear.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cacheSize.getText().toString().equals("0.00kb") && ShadowToast.getLatestToast() != null);
        assertFalse(cached.exists());
    }

    @Test
    public void settingsFromTheMineTabSaveThePushSwitchAndLogOut() throws InterruptedException {
        // A saved token makes the user count as logged in, so the settings screen shows its
        // Cancellation view.
        UserManager.getInstance().saveToken("t-1");
        MainAc main = openMineTab();
        mineOf(main).getView().findViewById(R.id.ivSetting).performClick();
        // Robolectric only records the started Intent, so the screen is then built from it by
        // hand.
        Intent toSetting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingAc.class.getName(), toSetting.getComponent().getClassName());
        SettingAc setting = Robolectric.buildActivity(SettingAc.class, toSetting).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.Cancellation).getVisibility());

        Switch push = setting.findViewById(R.id.sw);
        // Push is on by default; one click turns it off and saves that to UserManager.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(UserManager.getInstance().isPushOpen());

        setting.findViewById(R.id.set_exit_sign_btn).performClick();
        // The logout confirm is a custom dialog; waiting for its tv_confirm view avoids tapping
        // before it is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(setting.isFinishing());
    }

    /** A one-key login from the avatar: the server's user shows on the tab. */
    @Test
    public void avatarTapOfALoggedOutUserLogsInWithOneKey() throws InterruptedException {
        // Without READ_PHONE_STATE the one-key login SDK reads no phone number, and the login
        // would fail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("13912345678");
        AuthSdkInit.init(); // as the splash does after the privacy consent
        MainAc main = openMineTab();
        View mine = mineOf(main).getView();
        mine.findViewById(R.id.ivAvatar).performClick();
        TextView name = mine.findViewById(R.id.tvName);
        // The expected name ends with the last four digits of the line number set above, 5678.
        waitFor(() -> "用户5678".contentEquals(name.getText()));
        assertTrue(UserManager.getInstance().isLogin());
    }

    /** A one-key login the operator refuses (no number here) opens the login screen. */
    @Test
    public void failedOneKeyLoginOpensTheLoginScreen() {
        AuthSdkInit.init();
        OpenedScreens screens = OpenedScreens.watch();
        // No phone number is set in this test, so the one-key result is a failure, which the app
        // answers by routing to the login screen.
        OneKeyLogin.startLogin("");
        // The login result is posted to the main looper; idling runs it before the watch stops.
        ContentTests.idle();
        screens.stop();
        screens.assertOpened("/login/login");
    }
}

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
import android.util.Base64;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valmetor.decoration.activity.MainAc;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.module_mine.R;
import com.valmetor.module_mine.activity.SettingAc;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import auth.AuthSdkInit;
import login.LoginEvent;
import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MineFgTest {

    @Before
    public void startServer() {
        StandInServer.start();
        MapInfo city = new MapInfo();
        city.setCityCode("101");
        UserManager.getInstance().saveMapInfo(city);
    }


    /** The Mine tab's fragment, beside the Home tab's that MainAc shows first. */
    private static Fragment mineOf(MainAc main) {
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
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainAc main = openMineTab();
        Fragment mine = mineOf(main);
        View view = mine.getView();
        Banner<?, ?> banner = view.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getRealCount() == 1);
        assertEquals("未登录", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        TextView cacheSize = view.findViewById(R.id.tvCache);
        waitFor(() -> cacheSize.getText().toString().endsWith("kb") && !cacheSize.getText().toString().equals("0.00kb"));

        view.findViewById(R.id.lv_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> cacheSize.getText().toString().equals("0.00kb") && ShadowToast.getLatestToast() != null);
        assertFalse(cached.exists());
    }

    @Test
    public void settingsFromTheMineTabSaveThePushSwitchAndLogOut() throws InterruptedException {
        UserManager.getInstance().saveToken("t-1");
        MainAc main = openMineTab();
        mineOf(main).getView().findViewById(R.id.ivSetting).performClick();
        Intent toSetting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingAc.class.getName(), toSetting.getComponent().getClassName());
        SettingAc setting = Robolectric.buildActivity(SettingAc.class, toSetting).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.Cancellation).getVisibility());

        Switch push = setting.findViewById(R.id.sw);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(UserManager.getInstance().isPushOpen());

        setting.findViewById(R.id.set_exit_sign_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(setting.isFinishing());
    }

    public static class LoginCatcher {
        LoginEvent event;

        @Subscribe
        public void onLogin(LoginEvent event) {
            this.event = event;
        }
    }

    @Test
    public void avatarTapOfALoggedOutUserStartsOneKeyLogin() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("13912345678");
        AuthSdkInit.init(); // as the splash does after the privacy consent
        LoginCatcher catcher = new LoginCatcher();
        EventBus.getDefault().register(catcher);
        MainAc main = openMineTab();
        mineOf(main).getView().findViewById(R.id.ivAvatar).performClick();
        waitFor(() -> catcher.event != null);
        EventBus.getDefault().unregister(catcher);
        assertEquals(3, catcher.event.getType());
        assertEquals("jv-token:13912345678", new String(Base64.decode(catcher.event.getToken(), Base64.DEFAULT)));
    }
}

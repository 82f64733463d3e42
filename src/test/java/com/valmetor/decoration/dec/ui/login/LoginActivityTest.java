/*
 * Exercises the login screen against the test server. The first test covers SMS-code login, with
 * its checks on the phone number and the code. The second covers password login, which, when the
 * screen is opened from type 0, goes on to the label screen. The third shows the view model's
 * older suspend launcher turning an HTTP failure into its error and complete callbacks. Results
 * are read from Robolectric's latest toast, the preferences and the next started activity.
 */
package com.valmetor.decoration.dec.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.base.frame.lifecycle.IViewModel;
import com.base.utils.PrefsHelper;
import com.google.gson.JsonArray;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.label.LabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() {
        com.valmetor.decoration.ThisApplication.use();
        server = StandInServer.start();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    /**
     * Polls without asserting, so each wait is followed by its own check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only fromType varies between the tests. Login type 0 and request code 2011 are the same for
     * both screens.
     */
    private Activity open(int fromType) {
        Intent intent = new Intent(context, LoginActivity.class)
                .putExtra("login_from_type", fromType).putExtra("login_type", 0).putExtra("login_request_code", 2011);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** SMS-code login: no number, a wrong code, then the code the server sent. */
    @Test
    public void codeLoginChecksThePhoneAndTheCode() throws InterruptedException {
        Activity activity = open(1);
        activity.findViewById(R.id.tv_code).performClick();
        // With no number entered, the code button only shows a toast and sends no request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13700001111");
        activity.findViewById(R.id.tv_code).performClick();
        JsonArray codes = server.records("smsCodes");
        // The server records each code it sends by mobile, so the test reads the real code from
        // there.
        waitFor(() -> server.where(codes, "mobile", "13700001111").size() > 0);
        String code = server.where(codes, "mobile", "13700001111").get(0).get("code").getAsString();

        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.bt_login).performClick();
        // The error toast appears only after the server's reply.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.bt_login).performClick();
        // With the right code the screen finishes, and the mobile and a non-empty token are saved.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("13700001111", PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_MOBILE, ""));
        assertTrue(PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_TOKEN, "").length() > 0);
    }

    /** Password login against the stored password; from the first launch it goes on to the labels. */
    @Test
    public void passwordLoginChecksThePassword() throws InterruptedException {
        Activity activity = open(0);
        // Switches to password mode, and idle lets the switch's posted work run before the fields
        // are filled.
        activity.findViewById(R.id.tv_login_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_pass)).setText("wrong123");
        activity.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_pass)).setText("abc12345");
        activity.findViewById(R.id.bt_login).performClick();
        Intent[] next = new Intent[1];
        // next[0] is set inside the lambda through a one-element array, because captured locals
        // must be effectively final. The component is checked because a started intent may carry
        // none.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertNotNull(next[0]);
        assertEquals(LabelActivity.class.getName(), next[0].getComponent().getClassName());
        // A successful password login saves the user's id as well as going on to the labels.
        assertEquals("1001", PrefsHelper.getString(context, PrefsHelper.PrefKey.USER_ID, ""));
    }

    /** A suspend request that fails as Retrofit reports an HTTP 500 (password login's kind) ends in error and complete. */
    @Test
    public void aFailedSuspendRequestEndsInErrorAndComplete() throws InterruptedException {
        // The view model is built straight on the application, with no screen.
        IViewModel model = new IViewModel(RuntimeEnvironment.getApplication());
        AtomicReference<String> failed = new AtomicReference<>();
        AtomicBoolean completed = new AtomicBoolean();
        // The block throws just as Retrofit does for a 500 reply. The success, error and complete
        // lambdas return Unit as Kotlin callers expect.
        model.<Object>sLaunchOldVersion(
                (scope, continuation) -> {
                    throw new HttpException(Response.error(500, ResponseBody.create(null, "")));
                },
                data -> Unit.INSTANCE,
                msg -> { failed.set(msg); return Unit.INSTANCE; },
                () -> { completed.set(true); return Unit.INSTANCE; },
                false, false, "登录中...");
        waitFor(completed::get);
        // The message is the HttpException's own text, "HTTP " plus the code plus the response
        // message, which Response.error sets to "Response.error()".
        assertEquals("HTTP 500 Response.error()", failed.get());
    }
}

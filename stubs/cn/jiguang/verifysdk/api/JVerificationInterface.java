// Stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk), which is not served.
// A sign-in service is not rebuilt here: there is no operator gateway, so the "operator" is this
// device itself. The token handed back names the SIM's phone number (TelephonyManager), which the
// stand-in backend server resolves; with no number on the device the login fails with 6001.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public final class JVerificationInterface {
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    public static final String TOKEN_PREFIX = "jv-token:";

    private static boolean authPageShowing;
    private static boolean initialized;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** One-key login works once the SDK is initialised on a device with a phone number. */
    public static boolean checkVerifyEnable(Context context) {
        String number = phoneNumber(context);
        return initialized && number != null && !number.isEmpty();
    }

    private static String phoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null; // no READ_PHONE_STATE: no number
        }
    }

    /** Shows the (absent) operator page and reports the result on the main thread. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        final String phone = phoneNumber(context);
        authPageShowing = !settings.isAutoFinish();
        if (settings.getAuthPageEventListener() != null) {
            settings.getAuthPageEventListener().onEvent(1, "auth page shown");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phone == null || phone.isEmpty()) {
                authPageShowing = false;
                listener.onResult(CODE_LOGIN_FAILED, "no phone number on this device", "", null);
            } else {
                listener.onResult(CODE_LOGIN_SUCCESS, TOKEN_PREFIX + phone, "stand-in", null);
            }
        });
    }

    public static void dismissLoginAuthActivity() {
        authPageShowing = false;
    }

    public static boolean isAuthPageShowing() {
        return authPageShowing;
    }
}

package auth;

import android.content.Context;

import app.AppHolder;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * The one-key login SDK: started before each login, and asked whether this device can use it.
 */
public class AuthSdkInit {

    public static void init() {
        JVerificationInterface.init(AppHolder.getInstance().getContext());
    }

    public static boolean isReady(Context context) {
        return JVerificationInterface.checkVerifyEnable(context);
    }
}

/*
 * Starts the carrier one-key login flow through the JVerification SDK and turns its result into
 * app actions. The SDK is initialized first. Then loginAuth is called with settings that keep the
 * auth page open after a result and time out after 15 seconds. The result callback records
 * analytics and posts a LoginEvent carrying the encoded token on success, or falls back to the
 * regular login page otherwise.
 */
package app.core;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.StringHelper;

import android.util.Log;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import auth.AuthSdkInit;
import login.LoginEvent;

import app.AppHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 一键登录
 */
public class OneKeyLogin {

    /**
     * 一键登录
     *
     * @param forwardSource 登录来源
     */
    public static void startLogin(String forwardSource) {
        AuthSdkInit.init();
        final LoginSettings settings = new LoginSettings();
        // With auto-finish off, the auth page stays open after a result, so the default branch has
        // to close it itself with dismissLoginAuthActivity.
        settings.setAutoFinish(false);
        // 超时时间
        settings.setTimeout(15 * 1000);
        // Auth page events are only logged and do not change the login flow.
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                Log.e("--------", "===> i:" + cmd + "===> s:" + msg);
            }
        });
        // The result arrives asynchronously in onResult; startLogin returns as soon as the request
        // is made.
        cn.jiguang.verifysdk.api.JVerificationInterface.loginAuth(AppHolder.getInstance().getContext(), settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator, JSONObject jsonObject) {
                // 成功时 content 为登录 token，不输出到日志
                Log.e("--------", "===> i:" + code + "===> s:" + (code == 6000 ? "***" : content) + " String" + operator);
                // On 6000, content holds the login token and is base64-encoded before being posted. On
                // 6002, the page is left as is. Any other code opens the regular login page and
                // closes the one-key page.
                switch (code) {
                    case 6000:
                        Map<String, String> event_login = new HashMap();
                        event_login.put("login_method", "一键登录");
                        AnalyticsUtils.trackEvent("Login", event_login);
                        // forwardSource must not be null here, or equals throws; the extra
                        // LoginClick event is sent only when the source is 获取报价.
                        if (forwardSource.equals("获取报价")){
                            HashMap<String, String> extrasMap = new HashMap<>();
                            extrasMap.put("login_forward_source", forwardSource);
                            extrasMap.put("login_type", "一键登录");
                            AnalyticsUtils.trackSensorsEvent(extrasMap, "LoginClick");
                        }
                        // Listeners on the default EventBus receive the encoded token; this branch
                        // is the only one that reports a successful login.
                        EventBus.getDefault().post(new LoginEvent(StringHelper.base64Encode(content),3));
                        break;
                    case 6002:
                        break;
                    default:
                        // forwardSource is passed on so the regular login page is opened with the
                        // same source.
                        AppRouter.openLogin(forwardSource);
                        JVerificationInterface.dismissLoginAuthActivity();
                        break;
                }
            }
        });
    }
}

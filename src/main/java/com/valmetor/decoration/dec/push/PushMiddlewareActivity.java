/*
 * Handles a tap on a push notification and sends the user to the screen the push names.
 * handleNotificationIntent reads a JSON payload from the launch intent. It reports the open to
 * JPush, parses the n_extras part into a JavaJPushBean and records two analytics events. It then
 * routes to the video player, to AppRouter.handleUrl or to the main screen. When
 * AppRouter.isUniMpInitialized() is false, onCreate first shows a loading dialog, sets the
 * application on AppInitHelper and handles the tap one second later. Each failure along the way
 * falls back to AppRouter.openMain.
 */
package com.valmetor.decoration.dec.push;

import app.util.AppRouter;
import app.util.AnalyticsUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import init.AppInitHelper;

import androidx.annotation.Nullable;

import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.valmetor.decoration.R;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.JavaJPushBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.ui.dialog.DialogHelper;

import app.AppHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/push/PushMiddlewareActivity")
public class PushMiddlewareActivity extends Activity {
    public static final String TAG = "PushMiddlewareActivity";
    /**
     * Filled from the payload and reused in the analytics maps; they start empty, so a payload
     * that fails to parse leaves notiExtras empty and ends in openMain.
     */
    public String notiTitle = "";
    public String notiContent = "";
    public String notiExtras = "";
    /**
     * Keys read from the notification JSON; missing keys give "" through optString and 0 through
     * optInt.
     */
    public static final String KEY_N_EXTRAS = "n_extras";
    public static final String KEY_N_CONTENT = "n_content";
    public static final String KEY_N_TITLE = "n_title";
    public static final String KEY_MSG_ID = "msg_id";
    public static final String KEY_ROM_TYPE = "rom_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_adv);
        if (AppRouter.isUniMpInitialized()) {
            handleNotificationIntent();
        } else {
            // The dialog stays up until handleNotificationClick dismisses it after the delay.
            DialogHelper.showLoading(this);
            AppInitHelper.getInstance().setApplication(AppHolder.getInstance().getApplication());
            //延时处理通知点击
            new Handler().postDelayed(() -> {
                handleNotificationClick();
            }, 1000);
        }
    }

    //处理推送信息
    private void handleNotificationClick() {
        handleNotificationIntent();
        DialogHelper.dismissLoading();
    }

    public final void handleNotificationIntent() {
        Logger.error("用户点击打开了通知");
        String data = null;
        // A data URI takes precedence; the "JMessageExtra" extra is read only when the URI is
        // absent or empty.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        try {
            // Without a payload nothing is reported to JPush and the user simply lands on the main
            // screen.
            if (data == null || data.isEmpty()) {
                AppRouter.openMain();
                return;
            }
            // A non-JSON payload throws here; the catch below only logs it, so the fields keep
            // their empty values and the flow continues to openMain.
            JSONObject jPushExtra = new JSONObject(data);
            String msgId = jPushExtra.optString(KEY_MSG_ID);
            notiTitle = jPushExtra.optString(KEY_N_TITLE);
            notiContent = jPushExtra.optString(KEY_N_CONTENT);
            // The int is narrowed to a byte for the JPush call; an absent key gives 0.
            byte romType = (byte) jPushExtra.optInt(KEY_ROM_TYPE);
            notiExtras = jPushExtra.optString(KEY_N_EXTRAS);
            JPushInterface.reportNotificationOpened(this, msgId, romType);
        } catch (Exception e) {
            Logger.error(TAG + ": " + e);
        }
        Logger.error("具体数据" + notiExtras);
        if (!TextUtils.isEmpty(notiExtras)) {
            JavaJPushBean javaJPushBean;
            try {
                javaJPushBean = new Gson().fromJson(notiExtras, JavaJPushBean.class);
            } catch (Exception e) {
                Logger.error(TAG + ": " + e);
                javaJPushBean = null;
            }
            // A bean that fails to parse or has no redirect path goes straight to the main screen,
            // with no analytics recorded.
            if (javaJPushBean == null || javaJPushBean.getRedirectPath() == null) {
                AppRouter.openMain();
                return;
            }
            // For paths containing "native", the main screen is opened before the target is routed
            // below, and this activity finishes afterwards.
            if (javaJPushBean.getRedirectPath().contains("native")) {
                AppRouter.openMain();
            }
            Map<String, String> map = new HashMap<>();
            map.put("source_module", "推送");
            map.put("noti_title", notiTitle);
            map.put("noti_subtitle", notiContent);
            map.put("noti_body", notiExtras);
            map.put("noti_type", javaJPushBean.getType());
            map.put("redirectPath", javaJPushBean.getRedirectPath());
            AnalyticsUtils.trackEvent("NoticeClick", map);
            Map<String, String> sensorsMap = new HashMap<>();
            sensorsMap.put("push_title", notiTitle);
            sensorsMap.put("url_page_name", javaJPushBean.getRedirectPath());
            AnalyticsUtils.trackSensorsEvent(sensorsMap, "PushClick");
            try {
                // A null type makes the string switch throw NullPointerException, which the catch
                // turns into openMain.
                switch (javaJPushBean.getType()) {
                    case "3":
                        if (javaJPushBean.getRedirectPath().equals("native_player")) {
                            ArrayList<CaseInfoBean> infoBeanList = new ArrayList<>();
                            // Integer.valueOf throws on a non-numeric contentId (for example
                            // "abc"), which also falls back to openMain; "42" becomes 42.
                            infoBeanList.add(new CaseInfoBean(javaJPushBean.getVideoUrl(), javaJPushBean.getCoverUrl(), Integer.valueOf(javaJPushBean.getContentId())));
                            AppRouter.openPlayer(infoBeanList, 0, 0, null, "推送");
                        } else {
                            AppRouter.handleUrl(this, javaJPushBean.getRedirectPath());
                        }
                        break;
                    default:
                        AppRouter.handleUrl(this, javaJPushBean.getRedirectPath());

                }
                // Paths without "native" leave this activity open underneath the target, so
                // onRestart handles the return trip.
                if (javaJPushBean.getRedirectPath().contains("native")) {
                    finish();
                }
            } catch (Exception e) {
                AppRouter.openMain();
            }
        } else {
            AppRouter.openMain();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the analytics helper sees the new intent; getIntent is not replaced, so the tap is
        // not routed again.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the user comes back to this screen, they are sent to the main screen instead of
        // seeing the empty middleware page.
        AppRouter.openMain();
        finish();
    }
}

// Stand-in for JPush (cn.jpush.android.api.JPushInterface): the Intent extras a JPush notification
// carries and the "opened" report (kept locally: there is no JPush server here).
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTI_CHANNEL_ID = "cn.jpush.android.NOTI_CHANNEL_ID";

    private static final List<String> openedMessages = new ArrayList<>();
    private static boolean pushStopped;

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        openedMessages.add(msgId);
    }

    /**
     * Only sets the flag that isPushStopped returns and ignores context; unlike JPush, which stops
     * its push service, nothing else happens.
     */
    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}

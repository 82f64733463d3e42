// Stand-in for JPush (cn.jpush.android.ups.JPushUPSManager): switches push on or off on this device
// and reports success (return code 0) to the callback.
package cn.jpush.android.ups;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPushUPSManager {
    public static void turnOnPush(Context context, UPSTurnCallBack callback) {
        JPushInterface.resumePush(context);
        if (callback != null) callback.onResult(new TokenResult(null, 0));
    }

    public static void turnOffPush(Context context, UPSTurnCallBack callback) {
        JPushInterface.stopPush(context);
        if (callback != null) callback.onResult(new TokenResult(null, 0));
    }
}

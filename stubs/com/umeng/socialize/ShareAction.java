// Stand-in for Umeng share (com.umeng.socialize.ShareAction): shares a web page to WeChat. Without
// the WeChat SDK it hands the title and link to the WeChat app as text when WeChat is installed,
// and otherwise reports an error saying the client is not installed. WeChat's answer comes back
// through the app's WXEntryActivity (WXCallbackActivity), which passes it on to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;
    /** The share WeChat has not answered yet. */
    private static SHARE_MEDIA pendingPlatform;
    private static UMShareListener pendingListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) listener.onError(platform, new Throwable("没有安装应用 (WeChat client is not installed)"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(WECHAT_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.toUrl());
        try {
            activity.startActivity(intent);
            pendingPlatform = platform;
            pendingListener = listener;
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
        }
    }

    /**
     * WeChat's answer to the pending share (its BaseResp error code: 0 sent, -2 cancelled, other
     * values failed) goes to that share's listener.
     */
    public static void reportResult(int errCode, String errStr) {
        UMShareListener target = pendingListener;
        pendingListener = null;
        if (target == null) return;
        if (errCode == 0) {
            target.onResult(pendingPlatform);
        } else if (errCode == -2) {
            target.onCancel(pendingPlatform);
        } else {
            target.onError(pendingPlatform, new Throwable(errStr));
        }
    }
}

/*
 * Robolectric test of the WeChat share round trip. WeChatShare is expected to start an intent for
 * WeChat's package. WXEntryActivity, built with the answer WeChat would send back, is expected to
 * show a success toast and finish.
 */
package com.valmetor.decoration.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.WeChatShare;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerReachesTheShare() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installed so the package manager reports WeChat's package as present; the share is then
        // expected to start an intent aimed at that package.
        shadowOf(page.getPackageManager()).installPackage(weChat);

        WeChatShare.shareToWeChat(page, "https://m.homedeco.example/case/7", "老房翻新", "", 1);
        assertEquals("com.tencent.mm", shadowOf(page).getNextStartedActivity().getPackage());

        // An errcode of 0 in this extra is expected to be read as success.
        Intent answer = new Intent(page, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}

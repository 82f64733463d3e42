/*
 * Checks three ways a push reaches the app: a JPush notification-opened broadcast, a Huawei token
 * handed to HuWeiService, and a vendor notification tap routed through PushMiddlewareActivity.
 * Before each test a StandInServer is started, OpenedScreens begins watching which routes open,
 * and ActivityStackManager is asked to finish open activities; the @After method stops the watch.
 * Results are read from the application's started intents, from OpenedScreens and from the token
 * PluginHuaweiPlatformsService holds.
 */
package com.valmetor.decoration.dec.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.base.utils.ActivityStackManager;
import com.valmetor.decoration.OpenedScreens;
import com.valmetor.decoration.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PluginHuaweiPlatformsService;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the routes opened during one test, and must be stopped after each test.
     */
    private OpenedScreens screens;

    @Before
    public void start() {
        server.StandInServer.start();
        screens = OpenedScreens.watch();
        ActivityStackManager.finishAllActivities(null);
    }

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void openedNotificationStartsTheAppAndOpensThePushedPage() {
        // setPackage limits the broadcast to this app's receivers. EXTRA_EXTRA carries a JSON
        // object whose "url" the receiver must pass on to the page it starts.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新案例")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"url\":\"https://m.homedeco.example/case/7\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // Two starts are expected: the page carrying the pushed url, then SplashActivity, read in
        // the order the queue returns them.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://m.homedeco.example/case/7", page.getStringExtra("url"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a notification without extras opens the home screen
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知"));
        shadowOf(Looper.getMainLooper()).idle();
        // With no extras at all, the receiver must open the /home/home route, which is checked
        // through OpenedScreens rather than through a started intent.
        screens.assertOpened("/home/home");
    }

    @Test
    public void huaweiTokenReachesJPush() {
        // Asks the package manager which of the app's services answer the Huawei messaging action,
        // and expects HuWeiService to be the first.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(HuWeiService.class.getName(), services.get(0).serviceInfo.name);

        // setupService creates the service, and its onNewToken must hand the token to JPush's
        // Huawei plugin, which is read back with getToken.
        Robolectric.setupService(HuWeiService.class).onNewToken("hms-token-1");
        assertEquals("hms-token-1", PluginHuaweiPlatformsService.getToken());
    }

    @Test
    public void tappedVendorNotificationOpensTheMainScreenAndCloses() {
        // The escaped quotes let these extras sit, as a JSON string, inside the n_extras field of
        // the message built next.
        String extras = "{\\\"type\\\":\\\"1\\\",\\\"redirectPath\\\":\\\"native_xuezhuangxiu\\\"}";
        Intent intent = new Intent(app, PushMiddlewareActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"88\",\"n_title\":\"学装修\",\"n_content\":\"新课\",\"rom_type\":2,\"n_extras\":\"" + extras + "\"}");
        PushMiddlewareActivity activity = Robolectric.buildActivity(PushMiddlewareActivity.class, intent).setup().get();
        // idleFor runs every task due within the next second of looper time, not only those due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("学装修", activity.notiTitle);
        screens.assertOpened("/module_main/Main");
        assertTrue(activity.isFinishing());

        // a push whose page is null opens the main screen too
        intent.putExtra("JMessageExtra", "{\"msg_id\":\"89\",\"n_title\":\"通知\",\"rom_type\":2,\"n_extras\":\"{\\\"type\\\":\\\"1\\\",\\\"redirectPath\\\":null}\"}");
        // The reused intent now carries a message with a null redirectPath, and the same main
        // route must still open.
        Robolectric.buildActivity(PushMiddlewareActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screens.assertOpened("/module_main/Main");
    }
}

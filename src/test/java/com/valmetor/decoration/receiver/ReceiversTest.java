/*
 * Robolectric test of two broadcast receivers. A connectivity broadcast with no active network
 * must raise a toast, and the app's manifest must declare BatteryStateReceiver for battery-change
 * broadcasts. The battery part only queries the package manager, so it checks the declaration, not
 * what the receiver does.
 */
package com.valmetor.decoration.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lostNetworkIsToldAndBatteryChangesAreHeard() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());

        List<ResolveInfo> battery = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BATTERY_CHANGED).setPackage(app.getPackageName()), 0);
        // Only the first match is checked, so another receiver listed after it would not fail the
        // test.
        assertEquals(BatteryStateReceiver.class.getName(), battery.get(0).activityInfo.name);
    }
}

/*
 * Drives the app's start-up screens under Robolectric against a StandInServer started afresh
 * before each test, and reads outcomes from Robolectric shadows. One test walks the whole chain:
 * privacy consent on SplashAc, the city pick on SelectCityAc, then arrival at MainAc. Robolectric
 * only records activity starts, so the test takes each started intent and builds the next activity
 * from it by hand. The other two tests start SelectCityAc with a "source" extra. One makes it
 * return the picked city as a result, the other makes it a lead form that posts to the server's
 * "reservations" records. pickFirstCity is shared by the first two tests.
 */
package com.valmetor.decoration.activity;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.valmetor.decoration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ModuleStartTest {
    /**
     * Kept so the lead-form test can count the server's stored reservations before and after
     * submitting.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }


    /**
     * Waits until the city list holds exactly three entries, then measures and lays the
     * RecyclerView out at a fixed 1080x1920. Without a layout pass it has no view holders, and
     * findViewHolderForAdapterPosition(0) would return null. It then clicks the tv_city view of
     * position 0, the city the tests expect to carry code "101".
     */
    private static void pickFirstCity(SelectCityAc city) throws InterruptedException {
        RecyclerView cities = city.findViewById(R.id.rv_city);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 3);
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 1920);
        cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city).performClick();
    }

    @Test
    public void splashReachesMainThroughTheCityPick() throws InterruptedException {
        // With AMap's agreement reset, the dialog checked below can only come from the splash
        // asking for consent itself.
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), false); // the consent is the splash's
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tvAgree).performClick();
        // Runs the tasks the agree click posted on the main looper before the stored consent and
        // the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserManager.getInstance().isPrivacyAgreed());

        // The splash's start is only recorded, so SelectCityAc is built from that same intent, and
        // any extras the splash set reach it.
        Intent toCity = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectCityAc.class.getName(), toCity.getComponent().getClassName());
        SelectCityAc city = Robolectric.buildActivity(SelectCityAc.class, toCity).setup().get();
        // setup() runs create through resume, so the location client must already exist by this
        // point.
        assertNotNull(city.locationClient);
        pickFirstCity(city);
        // The first city's code is stored on UserManager's map info as soon as it is clicked,
        // before the looper is idled.
        assertEquals("101", UserManager.getInstance().getMapInfo().getCityCode());
        // Runs whatever the pick posted to the main looper, so that the start of MainAc is
        // recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idle();

        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAc.class.getName(), toMain.getComponent().getClassName());
        MainAc main = Robolectric.buildActivity(MainAc.class, toMain).setup().get();
        // main_missing must stay GONE both on the default tab and after the mine tab is clicked.
        assertEquals(View.GONE, main.findViewById(R.id.main_missing).getVisibility());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_missing).getVisibility());
    }

    @Test
    public void cityPickForAScreenReturnsTheCity() throws InterruptedException {
        // A "source" of "TeamAc" makes the pick come back as an activity result with code 1001,
        // carrying the first city's name and code.
        Intent intent = new Intent().putExtra("source", "TeamAc");
        SelectCityAc city = Robolectric.buildActivity(SelectCityAc.class, intent).setup().get();
        pickFirstCity(city);
        assertEquals(1001, shadowOf(city).getResultCode());
        assertEquals("北京", shadowOf(city).getResultIntent().getStringExtra("cityName"));
        assertEquals("101", shadowOf(city).getResultIntent().getStringExtra("cityCode"));
    }

    @Test
    public void leadFormIsCheckedThenStoredByTheServer() throws InterruptedException {
        // With "source" set to "HomeFg", the screen is driven as a consultation form.
        // initViews("1") makes textThree visible asynchronously, so the test polls for it.
        Intent intent = new Intent().putExtra("source", "HomeFg");
        SelectCityAc screen = Robolectric.buildActivity(SelectCityAc.class, intent).setup().get();
        screen.initViews("1");
        waitFor(() -> screen.textThree.getVisibility() == View.VISIBLE);
        assertEquals("在线咨询", screen.textThree.getText().toString());

        // The count before submitting gives the index at which the new reservation must appear.
        int before = server.records("reservations").size();
        screen.loadDialog("1", "免费报价");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_order) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        // The first order click with both fields empty must be refused with a toast.
        form.findViewById(R.id.iv_order).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null); // shown from a timer thread
        // The toast uses a custom view, so its text is read from textView1 inside it.
        assertEquals("手机号不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_name)).setText("王女士");
        form.findViewById(R.id.iv_order).performClick();
        // Polls until exactly one reservation has been added, then reads that record at index
        // before.
        waitFor(() -> server.records("reservations").size() == before + 1);
        JsonElement stored = server.records("reservations").get(before);
        assertEquals("13800138000", stored.getAsJsonObject().get("mobile").getAsString());
        // A successful submit replaces the form with another dialog, whose tvTitle holds the
        // success text.
        waitFor(() -> ShadowDialog.getLatestDialog() != form);
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertNotNull(result);
        assertEquals("预约成功", result.getText().toString());
    }
}

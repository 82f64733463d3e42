/*
 * Robolectric tests of the web view screen for a designer page, opened the way the designer list
 * opens it: MeiqiaUtils.openMeiqia starts an intent, which is then built into an
 * IkjWebViewActivity. setUp stores a user token and a selected city code before each test, and the
 * StandInServer records what the page sends. The tests call the page's JavaScript bridges directly
 * through the shadow WebView and check the intents, dialogs, toasts, loaded URLs and server
 * records that result. Background work is driven by idle, which advances the main looper, and by
 * waitFor, which polls with real sleeps between idles.
 */
package com.valmetor.decoration.dec.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.PrefsHelper;
import com.base.utils.SpUtils;
import com.google.gson.JsonObject;
import com.valmetor.decoration.R;
import com.valmetor.decoration.util.MeiqiaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IkjWebViewActivityTest {
    /**
     * Loaded as-is by the web view, and also used as the origin for the cookie check and the
     * geolocation prompt.
     */
    private static final String PAGE = "https://m.decor-app.example/designer/601";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Written before each test opens the page, so every page starts from the same token and
        // city code.
        PrefsHelper.putString(app, PrefsHelper.PrefKey.USER_TOKEN, "tk601");
        PrefsHelper.putString(app, PrefsHelper.PrefKey.SELECTED_CITY_CODE, "102");
    }

    /** A designer's page: cookies, the designer's card from the server and booking that designer. */
    @Test
    public void designerPageLoadsAndBooksTheDesigner() {
        IkjWebViewActivity page = open();
        WebView wv = page.findViewById(R.id.wv);
        assertEquals(PAGE, shadowOf(wv).getLastLoadedUrl());
        // The cookie must already be set for the page's URL once open() returns.
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("application_type=decorationApp"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_case_designer).getVisibility());
        // Waits for the star-designer data from the server; the booking dialog opened next is
        // expected to name that designer.
        waitFor(() -> page.getWebFragment().mViewModel.getStarDesignerLiveData().getValue() != null);
        page.findViewById(R.id.tv_order_designer).performClick();
        assertEquals("王设计", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_designer)).getText().toString());
        // The latest dialog is the booking form just opened; the phone number typed into it is
        // sent with tv_submit.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900003333");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The order the submit sent is the last record in orders, and its areaCode is expected to
        // be 101.
        JsonObject order = server.records("orders").get(server.records("orders").size() - 1).getAsJsonObject();
        assertEquals("101", order.get("areaCode").getAsString());
    }

    /** The page's bridges: another designer, the chat, and the city it picks handed back to it. */
    @Test
    public void bridgesReachTheApp() {
        IkjWebViewActivity page = open();
        WebView wv = page.findViewById(R.id.wv);
        ((IkjWebViewFragment.RecommendClickBridge) shadowOf(wv).getJavascriptInterface("recommendClick"))
                .recommendClick("3,602,,https://m.decor-app.example/designer/602");
        // With the argument "3,602,,…", the started intent is expected to carry html_type 3 from
        // the first field and case_designer_id "602" from the second.
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals("602", other.getStringExtra("case_designer_id"));
        assertEquals(3, other.getIntExtra("html_type", 0));

        // Counting first lets the test find the one consult record the tap adds, at index
        // consults.
        int consults = server.records("designerConsults").size();
        ((IkjWebViewFragment.TopTalkBridge) shadowOf(wv).getJavascriptInterface("designTopTalk")).designTopTalk(1);
        waitFor(() -> server.records("designerConsults").size() == consults + 1);
        assertEquals(601, server.records("designerConsults").get(consults).getAsJsonObject().get("").getAsInt());

        // Location permissions are granted first so that selectCity goes on to open the city
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((ClientGlobalNative) shadowOf(wv).getJavascriptInterface("clientGlobalNative")).selectCity();
        idle();
        // The picker is started for a result and marked with city_from_type 2.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(2, pick.getIntExtra("city_from_type", 0));
        // The picked city is stored under webCityCode before the result comes back. The page is
        // then expected to load setCityFromApp with areaNum "105" taken from that stored value.
        SpUtils.putString(app, "user_info", "webCityCode", "105");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:setCityFromApp('{\"areaNum\":\"105\"}')", shadowOf(wv).getLastLoadedUrl());

        // the page's location is allowed for this visit only
        AtomicBoolean retained = new AtomicBoolean(true);
        // The callback only captures the retain argument the chrome client passes.
        shadowOf(wv).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> retained.set(retain));
        assertFalse(retained.get());

        // a page opened without a designer ("null") still takes the consult tap
        IkjWebViewActivity unknown = open("null");
        ((IkjWebViewFragment.TopTalkBridge) shadowOf((WebView) unknown.findViewById(R.id.wv))
                .getJavascriptInterface("designTopTalk")).designTopTalk(1);
        // No assertion follows; this part passes as long as the tap and the looper run without
        // throwing.
        idle();
    }

    /** A number from the page is called once CALL_PHONE is granted; tel: links dial. */
    @Test
    public void phoneCallsAndLinks() {
        IkjWebViewActivity page = open();
        WebView wv = page.findViewById(R.id.wv);
        ClientGlobalNative bridge = (ClientGlobalNative) shadowOf(wv).getJavascriptInterface("clientGlobalNative");
        // The first call runs without CALL_PHONE, so a toast is expected instead of a call.
        bridge.callPhone("4001112222");
        idle();
        assertEquals("没有拨打电话的权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        bridge.callPhone("4001112222");
        idle();
        // Once the permission is granted, the same number is expected to start ACTION_CALL with a
        // tel: URI built from it.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001112222", call.getDataString());

        // A tel: link goes through ACTION_DIAL rather than a direct call, and ACTION_DIAL needs no
        // CALL_PHONE grant.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4009998888");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /** Opens the page the way the designer list does (MeiqiaUtils → /ikj/web/view). */
    private IkjWebViewActivity open() {
        // Designer id 601 matches the id at the end of PAGE.
        return open("601");
    }

    /**
     * Opens the page for the given designer id and checks that the started intent targets
     * IkjWebViewActivity. It builds that activity through the full setup() lifecycle, then lets 20
     * ms of main-looper time pass before handing it back.
     */
    private IkjWebViewActivity open(String designerId) {
        MeiqiaUtils.openMeiqia(PAGE, true, 3, true, designerId, "", "设计师列表");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IkjWebViewActivity.class.getName(), intent.getComponent().getClassName());
        IkjWebViewActivity page = Robolectric.buildActivity(IkjWebViewActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Advances the main looper clock by 20 ms and runs every task due within that time; tasks
     * posted further out stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Polls up to 100 times, sleeping 50 ms of real time and idling the looper between checks. A
     * condition therefore gets about five seconds of sleep and two seconds of looper time to come
     * true. The final assertTrue checks once more and fails the test if the condition still
     * doesn't hold.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked so that waitFor and its callers need no
                // throws clause.
                throw new IllegalStateException(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}

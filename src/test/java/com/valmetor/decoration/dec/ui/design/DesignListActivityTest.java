/*
 * Drives the designer list screen under Robolectric against the local test server. The test opens
 * the screen through its router path, waits for the rows the server feeds it, then picks a city by
 * replying to the picker it starts. It then checks that the row's chat button and the designer web
 * page's JavaScript bridge each add one consult record. Replies arrive off the main thread, so
 * every check goes through waitFor. layOut gives the RecyclerView a size so that its rows get
 * views.
 */
package com.valmetor.decoration.dec.ui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.ContentTests;
import com.valmetor.decoration.dec.ui.web.IkjWebViewActivity;
import com.valmetor.decoration.dec.ui.web.IkjWebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DesignListActivityTest {
    /**
     * Used with shadowOf to read the activity that the router started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        // Started before each test so the screen's requests have a server to answer them, and kept
        // so the test can read its records.
        server = StandInServer.start();
    }

    /** The Decorate tab's "all designers": stars on top, the list by the city picked, a chat and a designer's page. */
    @Test
    public void designersByCityAndChat() {
        ARouter.getInstance().build("/design/list").navigation();
        // ARouter starts the activity from the application context, so the intent is taken from
        // the application's shadow and the activity is then built by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        DesignListActivity list = Robolectric.buildActivity(DesignListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_base);
        // The list first shows six items, and item 0 holds the nested star list.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        // Robolectric gives the list no size of its own, so without this getChildAt would find no
        // rows.
        layOut(rows);
        RecyclerView stars = rows.getChildAt(0).findViewById(R.id.rv_star);
        waitFor(() -> stars.getAdapter() != null && stars.getAdapter().getItemCount() == 2);

        list.findViewById(R.id.tv_city).performClick();
        // The city picker is started for a result, and the test feeds the reply back itself
        // instead of running the picker.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("self_only", false));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city_name", "上海").putExtra("city_code", "102"));
        // After the city reply the list reloads with three items, and row 2 is the designer
        // checked below.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        layOut(rows);
        assertEquals(3, rows.getChildCount());
        assertTrue("孙设计".contentEquals(((TextView) rows.getChildAt(2).findViewById(R.id.tv_title)).getText()));

        // a city designer's chat is recorded for that designer
        int consults = server.records("designerConsults").size();
        // Counting the records before the click lets the test find the single new record at index
        // consults, whatever earlier steps left.
        rows.getChildAt(2).findViewById(R.id.tv_chat).performClick();
        waitFor(() -> server.records("designerConsults").size() == consults + 1);
        assertEquals(613, server.records("designerConsults").get(consults).getAsJsonObject().get("").getAsInt());
        assertEquals("上海", ((TextView) list.findViewById(R.id.tv_city)).getText().toString());

        // the designer's page, opened from the list with no designer bar, consults that designer
        layOut(rows);
        rows.getChildAt(2).performClick();
        // Clicking the row itself, not its chat button, opens the designer's web page activity.
        IkjWebViewActivity page = ContentTests.opened(IkjWebViewActivity.class);
        WebView wv = page.findViewById(R.id.wv);
        ((IkjWebViewFragment.TopTalkBridge) shadowOf(wv).getJavascriptInterface("designTopTalk")).designTopTalk(1);
        // The bridge call adds a second record, at index consults + 1.
        waitFor(() -> server.records("designerConsults").size() == consults + 2);
        assertEquals(613, server.records("designerConsults").get(consults + 1).getAsJsonObject().get("").getAsInt());
    }

    /** Lays the list out on a tall screen, so every row has its view. */
    private static void layOut(RecyclerView rows) {
        // Exact measure specs make the size independent of any parent, and the layout call then
        // binds the adapter's rows into child views.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 20 ms of Robolectric's clock, so posted
        // and slightly delayed callbacks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls up to 100 times with real 50 ms sleeps, about five seconds in all, because replies
        // come on other threads. After each sleep it advances the main looper so that posted
        // results reach the views.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrows an interruption unchecked so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
            idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }
}

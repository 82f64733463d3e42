/*
 * Walks the brand material screens under Robolectric. setUp starts StandInServer and has
 * HomeViewModel store the chat link, which the detail page's service button reads. The test opens
 * the list through ARouter, checks the categories and brands, switches category, opens a brand's
 * detail and checks the two web links. Each started Intent is taken from the application's shadow
 * and its activity is built by hand. waitFor polls up to 100 rounds, each a 50 ms sleep plus a 20
 * ms looper advance.
 */
package com.ixlevia.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.SpUtils;
import com.valmetor.decoration.dec.ui.home.HomeViewModel;
import com.ixlevia.detail.MaterialDetailActivity;
import com.valmetor.decoration.R;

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
public class MaterialActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        // the chat link, as the home page stores it
        new HomeViewModel(app).loadMeiqiaUrl();
        // Waits until the link is stored, so the service button has a URL later.
        waitFor(() -> !SpUtils.getString(app, "props", "url_meiqia", "").isEmpty());
    }

    /** Brand materials: categories and brands from the server, a brand's pictures, the links to the web page. */
    @Test
    public void categoriesBrandsAndDetail() {
        ARouter.getInstance().build("/material/list").navigation();
        // The navigation only records a start; the activity is built from the Intent taken here.
        MaterialActivity list = Robolectric.buildActivity(MaterialActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView categories = list.findViewById(R.id.recyclerView);
        RecyclerView brands = list.findViewById(R.id.recyclerView_content);
        // Three categories are shown, and the first category has two brands.
        waitFor(() -> categories.getChildCount() == 3 && brands.getAdapter().getItemCount() == 2);
        assertEquals("东方瓷砖", ((TextView) list.findViewById(R.id.tv_header_right)).getText().toString());
        // The third category has one brand; waiting on both the adapter count and the child count
        // makes sure its row exists before it is clicked.
        categories.getChildAt(2).performClick();
        waitFor(() -> brands.getAdapter().getItemCount() == 1 && brands.getChildCount() == 1);

        brands.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        MaterialDetailActivity page = Robolectric.buildActivity(MaterialDetailActivity.class, detail).setup().get();
        assertEquals("清泉卫浴", ((TextView) page.findViewById(R.id.tv_material_title)).getText().toString());
        assertEquals("QQ-5 | 700x400", ((TextView) page.findViewById(R.id.tv_material_desc)).getText().toString());
        // One picture, shown as the current number over the total.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_number)).getText().toString());
        page.findViewById(R.id.bt_service).performClick();
        // The service button passes the stored chat link to the web page as its url extra.
        assertEquals("https://chat.decoration.example/meiqia?group=app", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        list.findViewById(R.id.bt_meal).performClick();
        assertEquals("https://m.example/bj/reservation/index", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    private static void idle() {
        // Moves the paused main looper's clock forward 20 ms and runs the posts that are due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        // Checks once more after the loop, so a condition still false after the last round fails
        // the test.
        assertTrue(done.getAsBoolean());
    }
}

/*
 * Opens the packages screen through its router path and checks its title and its three pages. The
 * first two pages host web pages that load the new-house and old-house links saved in preferences
 * beforehand. The materials tab then loads three categories from the test server. The nested
 * pager's pages are found by FragmentPagerAdapter's tag, so the test can read each WebView's last
 * loaded url from its Robolectric shadow.
 */
package com.valmetor.decoration.dec.ui.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.SpUtils;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.web.IkjWebViewFragment;
import com.valmetor.decoration.view.NoScrollViewPager;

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
public class MaterialDecorationActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        // The web pages load these stored links, so both are saved before the screen is built.
        SpUtils.putString(app, "ikj_url", "meal_new_house", "https://m.decor-app.example/meal/new");
        SpUtils.putString(app, "ikj_url", "meal_old_house", "https://m.decor-app.example/meal/old");
    }

    /** The packages screen: the new- and old-house pages from the stored links, then the brands. */
    @Test
    public void packagePagesAndBrands() {
        ARouter.getInstance().build("/decoration/all").navigation();
        // The router starts the screen from the application context, so its intent is taken from
        // the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MaterialDecorationActivity screen = Robolectric.buildActivity(MaterialDecorationActivity.class, intent).setup().get();
        idle();
        assertEquals("臻选套餐", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        NoScrollViewPager pages = screen.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        // The first fragment hosts the package pages in its own child fragment manager, which
        // loadedUrl searches.
        Fragment packages = screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("https://m.decor-app.example/meal/new", loadedUrl(packages, pages, 0));
        // Tapping the old-house tab moves the pager to item 1, where the second link must be
        // loaded.
        screen.findViewById(R.id.ll_old).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("https://m.decor-app.example/meal/old", loadedUrl(packages, pages, 1));
        screen.findViewById(R.id.ll_material).performClick();
        idle();
        RecyclerView categories = screen.findViewById(R.id.recyclerView);
        // The categories come from a server reply, so the count is polled.
        waitFor(() -> categories.getAdapter().getItemCount() == 3);
    }

    /** The web page the pager shows at index (FragmentPagerAdapter tags its pages by position). */
    private static String loadedUrl(Fragment packages, NoScrollViewPager pages, int index) {
        // The tag has the form "android:switcher:" plus the pager's id, a colon and the position.
        Fragment page = packages.getChildFragmentManager().findFragmentByTag("android:switcher:" + pages.getId() + ":" + index);
        assertTrue(page instanceof IkjWebViewFragment);
        WebView wv = page.requireView().findViewById(R.id.wv);
        return shadowOf(wv).getLastLoadedUrl();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 20 ms of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls up to 100 times with real 50 ms sleeps, advancing the main looper after each,
        // because replies arrive on other threads.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }
}

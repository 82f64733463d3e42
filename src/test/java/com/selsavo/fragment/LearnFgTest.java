/*
 * Robolectric tests for the Learn fragment, which is resolved by its ARouter path and added to a
 * bare FragmentActivity once a city code is stored in UserManager. StandInServer is started before
 * each test, and both tests wait until the fragment's tabs RecyclerView holds exactly two items.
 * The first test lays out the list and checks the second tab's label, the banner, and which page a
 * tab tap selects. The second test adds an unreadable recommended record and a login token for one
 * run, and undoes both in a finally block.
 */
package com.selsavo.fragment;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsavo.R;
import com.valmetor.library_base.base_api.res_data.MapInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LearnFgTest {

    private StandInServer server;

    @Before
    public void startServer() {
        // Started before each test so it is already running when open() adds the fragment.
        server = StandInServer.start();
    }

    private static Fragment open() {
        // A city with code 101 is saved in UserManager before the fragment is built.
        MapInfo city = new MapInfo();
        city.setCityCode("101");
        UserManager.getInstance().saveMapInfo(city);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is resolved by its route path through ARouter, with the host activity as
        // the navigation context.
        Fragment learn = (Fragment) ARouter.getInstance().build("/selsavo/Learn").navigation(host);
        // commitNow runs the transaction synchronously, so learn.getView() is already non-null
        // when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, learn).commitNow();
        return learn;
    }


    @Test
    public void learnTabShowsTheServersTabsAndBannersAndOpensATappedTab() throws InterruptedException {
        Fragment learn = open();
        RecyclerView tabs = learn.getView().findViewById(R.id.rc);
        // The tab list fills asynchronously, so this polls until an adapter is set and holds
        // exactly two items.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        // Robolectric does not lay out this list by itself, so it is measured and laid out at 300
        // by 1920 pixels by hand; without this, findViewHolderForAdapterPosition returns null.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 300, 1920);
        // The label at adapter position 1 must be the second tab's name.
        assertEquals("装修中", ((TextView) tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
        waitFor(() -> learn.getView().findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        // a tab's tap opens its page; a tap before the tabs are laid out again is ignored
        View first = tabs.findViewHolderForAdapterPosition(0).itemView;
        // The second tab is tapped first, then the view holder captured above for position 0 is
        // tapped with no layout pass in between.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        first.performClick();
        // The pager stays on index 1, the page of the second tab.
        assertEquals(1, ((ViewPager) learn.getView().findViewById(R.id.vp)).getCurrentItem());
    }

    /** Logged in: a failed recommended list still loads the regular tabs. */
    @Test
    public void failedRecommendedListStillLoadsTheTabs() {
        // In this record businessName is a JSON object, not a string.
        JsonObject unreadable = JsonParser.parseString("{\"position\":\"2\",\"businessName\":{}}").getAsJsonObject();
        // The record is added to the collection the recommended list is served from, and the
        // finally block below removes it again.
        server.records("recommends").add(unreadable);
        // A token makes the user count as logged in, and only then is the recommended list
        // requested.
        UserManager.getInstance().saveToken("tk-learn");
        try {
            Fragment learn = open();
            RecyclerView tabs = learn.getView().findViewById(R.id.rc);
            // Even though the recommended list fails, the regular tabs must still arrive, exactly
            // two of them.
            waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 2);
        } finally {
            server.records("recommends").remove(unreadable);
            // Clears the token set above, even when the wait fails.
            UserManager.getInstance().saveToken("");
        }
    }
}

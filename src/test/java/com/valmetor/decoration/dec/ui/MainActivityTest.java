/*
 * Exercises MainActivity's four tabs (home, must-see, decorate and me) and the decorate tab's
 * booking dialog, against a StandInServer started before each test whose records the tests seed or
 * read. Every test enters through launch(), which resolves the /home/home ARouter route and builds
 * the activity it names. selectTab switches tabs by clicking the bar item and checks that the
 * pager followed. Content arrives asynchronously, so tests poll with waitFor instead of asserting
 * at once. fragment() finds a tab's fragment, so its dialog can be opened directly.
 */
package com.valmetor.decoration.dec.ui;

import static com.valmetor.decoration.dec.ui.ContentTests.idle;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.PrefsHelper;
import com.base.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.decoration.DecorationFragment;
import com.valmetor.decoration.dec.ui.see.MustSeeFragment;
import com.valmetor.decoration.dec.ui.see.MustSeeItemFragment;
import com.valmetor.decoration.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /** Home: the server's case styles become tabs and its must-see icons reach MainActivity; the pop-up's picture opens its link. */
    @Test
    public void homeTabShowsTheServersStylesAndIconsAndItsPopup() {
        // Each test starts from the activity that the /home/home route resolves to.
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tl_home);
        // Four style tabs are expected, the first reading "推荐" and the last "新中式".
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("新中式", tabs.getTabAt(3).getText().toString());
        // The must-see icons reach MainActivity's list asynchronously, and the icon row then holds
        // one child per entry.
        waitFor(() -> main.getMustSeeList().size() == 4);
        LinearLayout icons = main.findViewById(R.id.ll_jin_gang);
        assertEquals(4, icons.getChildCount());
        // The pop-up is taken as the latest dialog once the home content has loaded.
        Dialog popup = ShadowDialog.getLatestDialog();
        // Drains every intent started so far and requires that none carries a url, so the url read
        // below can only come from the pop-up click.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(started.getStringExtra("url")); // no web page opens by itself
        }
        popup.findViewById(R.id.iv).performClick();
        assertEquals("https://m.decoration.example/spring", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** Must-see: its classifies become tabs, the strip shows everybody's reads. */
    @Test
    public void mustSeeTabShowsClassifiesAndEverybodyWatches() {
        MainActivity main = launch();
        selectTab(main, 1);
        TabLayout tabs = main.findViewById(R.id.tl);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("选材攻略", tabs.getTabAt(2).getText().toString());
        RecyclerView watch = main.findViewById(R.id.rv_everybody_see);
        waitFor(() -> watch.getAdapter().getItemCount() == 2);
        // a tap on the third tab, straight from the first, loads that tab's list
        tabs.getTabAt(2).select();
        // Lets the pager's switch to position 2 run before that page's fragment is looked up.
        idle();
        MustSeeFragment mustSee = fragment(main, MustSeeFragment.class);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // third page of the vp pager is found under the tag ending in ":2".
        String third = "android:switcher:" + mustSee.requireView().findViewById(R.id.vp).getId() + ":2";
        waitFor(() -> {
            MustSeeItemFragment page = (MustSeeItemFragment) mustSee.getChildFragmentManager().findFragmentByTag(third);
            // The check passes only once the third page exists, has a view and its list holds two
            // items.
            return page != null && page.getView() != null && page.mRecyclerView.getAdapter().getItemCount() == 2;
        });
    }

    /** Decorate: the star designers come from the server. */
    @Test
    public void decorateTabShowsStarDesigners() {
        MainActivity main = launch();
        selectTab(main, 2);
        RecyclerView stars = main.findViewById(R.id.rv_star);
        // The adapter may still be unset when polling starts, so null is checked before the item
        // count.
        waitFor(() -> stars.getAdapter() != null && stars.getAdapter().getItemCount() == 2);
    }

    /** Me: a logged-in user sees the name the server keeps for them. */
    @Test
    public void meTabShowsTheLoggedInUser() throws Exception {
        // Seeds the server with a user, that user's label ids "1,3" and a login session, then
        // stores the login's token and the hasLogin flag on the device as if the user had signed
        // in before launch.
        JsonObject user = server.userByMobile("13800001111", true);
        JsonObject labels = new JsonObject();
        labels.addProperty("userId", user.get("uid").getAsString());
        labels.addProperty("selectedLable", "1,3");
        server.records("userLabels").add(labels);
        JsonObject info = server.login(user);
        PrefsHelper.putString(app, PrefsHelper.PrefKey.USER_TOKEN, info.get("token").getAsString());
        SpUtils.putBoolean(app, "user_info", "hasLogin", true);
        MainActivity main = launch();
        selectTab(main, 3);
        TextView nick = main.findViewById(R.id.tv_nick);
        // The nick is loaded from the server after the me tab opens, so it is polled;
        // contentEquals compares it against the view's CharSequence directly.
        waitFor(() -> "用户1111".contentEquals(nick.getText()));
        // Each poll opens the label dialog afresh, reads tv_label_mine and dismisses the dialog.
        // This repeats until labels "1,3" appear as their names joined by "、".
        waitFor(() -> {
            main.showLabelDialog("个人中心标签");
            TextView mine = ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_mine);
            ShadowDialog.getLatestDialog().dismiss();
            return "现代简约、新中式".contentEquals(mine.getText());
        });
    }

    /** A visit booked on the Decorate tab is stored by the server and confirmed. */
    @Test
    public void bookingAVisitIsStored() {
        MainActivity main = launch();
        selectTab(main, 2);
        // tv_order_watch opens the booking form, and the form's tv_city opens a second dialog
        // holding the city list.
        main.findViewById(R.id.tv_order_watch).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.tv_city).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_city) != null);
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.lv_city);
        // Picks the first row, position 0, whose area code the stored order must carry as "101".
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900002222");
        form.findViewById(R.id.tv_submit).performClick();
        // Success is only visible through the toast text; the order record is read after it
        // appears.
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest order is the last record, so orders stored by earlier bookings do not affect
        // the check.
        JsonElement order = server.records("orders").get(server.records("orders").size() - 1);
        assertEquals("13900002222", order.getAsJsonObject().get("mobile").getAsString());
        assertEquals("101", order.getAsJsonObject().get("areaCode").getAsString());
    }

    /** The booking dialog refuses an empty name and a wrong phone number. */
    @Test
    public void bookingDialogChecksNameAndPhone() {
        MainActivity main = launch();
        selectTab(main, 2);
        DecorationFragment decoration = fragment(main, DecorationFragment.class);
        // Opens the form directly and sets the city code, so no city dialog is needed before
        // submitting.
        decoration.showBookingDialog("visit", "预约", "我要装修", "我要装修");
        decoration.setCityCode("101");
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_area)).setText("90");
        // The area is filled but the nickname is empty, so this first submit must be refused for
        // the nickname.
        form.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_nickname)).setText("张先生");
        ((EditText) form.findViewById(R.id.et_phone)).setText("12345");
        // With a nickname given, the five-digit phone must be refused next, and the form must stay
        // open.
        form.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
    }

    /** Resolves /home/home, the start chain's last route, and starts the activity it names. */
    private MainActivity launch() {
        // LogisticsCenter.completion fills the Postcard's destination from ARouter's route table,
        // which must map /home/home to MainActivity.
        Postcard home = ARouter.getInstance().build("/home/home");
        LogisticsCenter.completion(home);
        assertEquals(MainActivity.class, home.getDestination());
        // Built from an explicit intent to that destination, and idled so that tasks posted during
        // setup run before the tests look at the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, home.getDestination())).setup().get();
        idle();
        return main;
    }

    /**
     * Clicks the itemView in the bar's index-th child and checks the NoScrollViewPager moved to
     * the same index. index counts from 0, so 2 is the third tab.
     */
    private void selectTab(MainActivity main, int index) {
        LinearLayout bar = main.findViewById(R.id.ll_tab);
        bar.getChildAt(index).findViewById(R.id.itemView).performClick();
        idle();
        assertEquals(index, ((NoScrollViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    /** The tab's fragment among those MainActivity has made. */
    private static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        // Keeps the last matching fragment, and returns null if the activity has made none of that
        // type.
        F found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }
}

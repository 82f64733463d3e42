/*
 * Drives the Local tab of MainAc and the reviews screen under Robolectric against StandInServer.
 * openLocalTab waits until the tab has its shop, two reviews and two talks, then lays the list out
 * so rows can be found. sendFreeCarForm taps the shop row's button, fills and sends the form, and
 * returns the result dialog. The tests compare the server's reservation records before and after a
 * send. To check the failure path, they switch the saved city to one the server refuses.
 */
package com.zalnenex.fragment;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.decoration.OpenedScreens;
import com.valmetor.decoration.activity.MainAc;
import com.valmetor.decoration.dec.ui.map.ConstructionDetailsActivity;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.zalnenex.activity.EvaluationAc;
import com.zalnenex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;

import app.ui.dialog.DialogHelper;
import app.util.SafeClickListener;
import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LocalFgTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // the loading pop-up is kept for the whole process; one made under an earlier test's
        // main looper can't be shown again here
        DialogHelper.loadingView = null;
        // This field is static and kept across tests; zeroing it stops a tap time left from an
        // earlier test from carrying into this one.
        SafeClickListener.lastClickTime = 0;
        MapInfo city = new MapInfo();
        city.setCity("北京");
        // Code 101 is served; the failure test later switches to 105.
        city.setCityCode("101");
        UserManager.getInstance().saveMapInfo(city);
    }


    /** The Local tab as the module main screen shows it, its sections loaded and laid out. */
    private static LocalFg openLocalTab() throws InterruptedException {
        MainAc main = Robolectric.buildActivity(MainAc.class).setup().get();
        main.findViewById(com.valmetor.decoration.R.id.tab_local).performClick();
        LocalFg local = null;
        // Keeps the last LocalFg among the manager's fragments; it stays null if the tab never
        // added one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalFg) {
                local = (LocalFg) f;
            }
        }
        // A lambda can only capture an effectively final variable, and local is reassigned in the
        // loop.
        LocalFg tab = local;
        // The tab is ready only once the shop and both two-item lists have arrived.
        waitFor(() -> tab.topShop != null && tab.evaluationList.size() == 2 && tab.talkLists.size() == 2);
        RecyclerView list = tab.getView().findViewById(R.id.local_recycle);
        // Rows exist only after a layout; without it, findViewHolderForAdapterPosition finds
        // nothing for the callers.
        layOut(list, 1920);
        return tab;
    }

    /** The free-car form from the shop row, filled and sent. */
    private static Dialog sendFreeCarForm(LocalFg local) throws InterruptedException {
        RecyclerView list = local.getView().findViewById(R.id.local_recycle);
        // Row 0 is the shop row, and its lvCat view opens the form.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lvCat).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_order) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900139000");
        ((EditText) form.findViewById(R.id.et_name)).setText("李女士");
        form.findViewById(R.id.iv_order).performClick();
        // Waits for a dialog other than the form that has a tvTitle, which is the result the send
        // brings.
        waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void localTabShowsTheCitysShopAndSendsTheFreeCarForm() throws InterruptedException {
        LocalFg local = openLocalTab();
        View top = ((RecyclerView) local.getView().findViewById(R.id.local_recycle)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("望京旗舰店", ((TextView) top.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("已有320人预约进店", ((TextView) top.findViewById(R.id.tvPrompt)).getText().toString());
        assertEquals("能上门量房吗？", local.talkLists.get(1).getPrompt());

        // Counting first keeps the check independent of reservations stored by earlier sends.
        int before = server.records("reservations").size();
        Dialog result = sendFreeCarForm(local);
        assertEquals("预约成功", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(before + 1, server.records("reservations").size());
        // Index before is the record this send added.
        assertEquals("13900139000", server.records("reservations").get(before).getAsJsonObject().get("mobile").getAsString());
        assertTrue(local.submitSuccess);
    }

    @Test
    public void formForACityTheServerDoesNotServeIsRefusedAndTrackedAsAFailure() throws InterruptedException {
        LocalFg local = openLocalTab();
        MapInfo other = new MapInfo(); // picked meanwhile on the city screen
        other.setCity("苏州");
        other.setCityCode("105");
        // Saved after the tab has loaded, so only the form's send uses the refused code 105.
        UserManager.getInstance().saveMapInfo(other);
        int before = server.records("reservations").size();
        Dialog result = sendFreeCarForm(local);
        assertEquals("预约失败", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        // A refused send adds no reservation record.
        assertEquals(before, server.records("reservations").size());
        assertFalse(local.submitSuccess);
        assertEquals("该城市暂未开通服务", local.failReason);
    }

    /** A nearby site opens its details; 本地案例's 查看更多 opens the owner cases. */
    @Test
    public void siteRowAndMoreCasesOpenTheirScreens() throws InterruptedException {
        LocalFg local = openLocalTab();
        waitFor(() -> !local.mapList.isEmpty() && !local.caseList.isEmpty());
        RecyclerView list = local.getView().findViewById(R.id.local_recycle);
        // A taller layout binds the rows further down, where the sites and cases sit.
        layOut(list, 8000);
        rowWith(list, local.mapList.get(0).getAddress()).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConstructionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Using -1 as the default makes a missing id extra fail the comparison.
        assertEquals(local.mapList.get(0).getId(), details.getIntExtra("id", -1));

        OpenedScreens screens = OpenedScreens.watch();
        // The row titled "本地案例" holds the more view that routes to the cases.
        rowWith(list, "本地案例").findViewById(R.id.more).performClick();
        screens.stop();
        screens.assertOpened("/house/case");
    }

    /** Lays the list out this high at a phone's width. */
    private static void layOut(RecyclerView list, int height) {
        // Both specs are EXACTLY, so the list takes a width of 1080 and the given height whatever
        // its content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** The row of the list that shows this text. */
    private static View rowWith(RecyclerView list, String text) {
        // Scans only the list's attached children, so a row scrolled out or not yet laid out is
        // not found and the call throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void reviewsScreenHighlightsThePickedTab() {
        EvaluationAc reviews = Robolectric.buildActivity(EvaluationAc.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        layOut(list, 1920);
        // The reviews screen lists 16 tabs right after setup, with no wait on the server.
        assertEquals(16, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Laid out again so the rows rebind after the click and show their new colours.
        layOut(list, 1920);
        // The picked tab at position 2 takes one colour, and the unpicked first tab another.
        assertEquals(0xFFFF6900, ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getCurrentTextColor());
        assertEquals(0xFF797979, ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
    }
}

/*
 * Robolectric tests of the home module's screens: the home tab inside MainAc, the housekeeper
 * profile, the floor-plan diagnosis flow and the construction-site map. Each test opens a screen
 * through AppRouter or Robolectric and drives it with tap, which idles the main looper after each
 * click. Server-backed state is polled for with waitFor, and openedNext hands back the activity
 * that the last route started. Several tests read the activities' public fields directly, and the
 * floor-plan test also checks the records the StandInServer stores. The map tests call mapAt
 * first, which records consent for the map and search SDKs and saves the location the map screen
 * starts from.
 */
package com.valmetor.module_home.activity;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static com.valmetor.decoration.dec.ui.ContentTests.openedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.ServiceSettings;
import com.google.gson.JsonObject;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmetor.decoration.activity.MainAc;
import com.valmetor.decoration.dec.ui.map.ConstructionDetailsActivity;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.valmetor.module_home.R;
import com.valmetor.module_web.activity.WebAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import app.ui.dialog.DialogHelper;
import app.util.AppRouter;
import user.UserManager;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleHomeTest {
    /**
     * Kept so the floor-plan test can count and read the diagnoses records.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // the loading pop-up is kept for the whole process; one made under an earlier test's
        // main looper can't be shown again here
        DialogHelper.loadingView = null;
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only then). */
    private static void tap(View view) {
        view.performClick();
        // idle() runs everything already queued on the main looper without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, which ToastHelper.show2 shows from a timer thread. */
    private static void waitForToast(String text) throws InterruptedException {
        // The text is read from textView1 inside the toast's custom view; the null check covers
        // the time before any toast exists.
        waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString()));
    }

    /** One layout pass at a phone's size (the pager makes its pages then). */
    private static void layout(View view) {
        // EXACTLY specs force a size of 1080 by 1920 whatever the layout params ask for, and the
        // idle afterwards runs work the layout posted.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTabOfMainShowsTheServersHomeAndOpensAnEntry() throws InterruptedException {
        // City code 101 and its name are saved before MainAc is built, and the city label is later
        // expected to show that same name.
        MapInfo here = UserManager.getInstance().getMapInfo();
        here.setCityCode("101");
        here.setCity("北京");
        UserManager.getInstance().saveMapInfo(here);
        MainAc main = Robolectric.buildActivity(MainAc.class).setup().visible().get();
        // The home tab is taken as the first fragment in the support fragment manager.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView entries = home.findViewById(R.id.recyclerView);
        RecyclerView packages = home.findViewById(R.id.hzRecycleView);
        TabLayout tabs = home.findViewById(R.id.tab);
        // Four results from the server's home data are awaited together: the brand label, four
        // shortcut entries, two packages and four style tabs.
        waitFor(() -> "环保材料".equals(((TextView) home.findViewById(R.id.tvBrand1)).getText().toString())
                && entries.getAdapter().getItemCount() == 4 && packages.getAdapter().getItemCount() == 2
                && tabs.getTabCount() == 4);
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("现代", tabs.getTabAt(1).getText().toString());

        // the first page: the cases of every label
        layout(main.getWindow().getDecorView());
        // The pager only creates its pages after the layout pass above, so its children are polled
        // until the first page's rv_base holds three cases.
        ViewPager pages = home.findViewById(R.id.vp);
        waitFor(() -> pages.getChildCount() > 0 && pages.getChildAt(0).findViewById(R.id.rv_base) != null
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_base)).getAdapter().getItemCount() == 3);

        // a case opens its page
        RecyclerView cases = pages.getChildAt(0).findViewById(R.id.rv_base);
        // Laid out so that the view holder at position 0 exists before it is tapped.
        layout(cases);
        tap(cases.findViewHolderForAdapterPosition(0).itemView);
        openedNext(WebAc.class);

        // the floor-plan and team shortcuts open their screens; no analysis yet: one may be asked for
        layout(entries);
        // Entry 1 opens DoorModelAc, whose diagnosis label is then awaited; entry 2 opens TeamAc.
        tap(entries.findViewHolderForAdapterPosition(1).itemView);
        DoorModelAc plans = openedNext(DoorModelAc.class);
        waitFor(() -> "户型诊断".equals(((TextView) plans.findViewById(R.id.tvDiagnosis)).getText().toString()));
        tap(entries.findViewHolderForAdapterPosition(2).itemView);
        openedNext(TeamAc.class);
    }

    @Test
    public void housekeeperProfileAndRecordsComeFromTheServer() throws InterruptedException {
        // Housekeeper code M001 is expected to reach the info screen unchanged as the Code extra.
        AppRouter.openHousekeeper(1, "M001");
        HouseKeeperAc keeper = openedNext(HouseKeeperAc.class);
        TextView name = keeper.findViewById(R.id.tvName);
        // Both the name and at least one work record must arrive before the first record's
        // community is checked.
        waitFor(() -> "赵强(管家)".equals(name.getText().toString()) && keeper.recordList.size() > 0);
        assertEquals("望京花园", keeper.recordList.get(0).getCommunity());

        tap(keeper.findViewById(R.id.tvMore));
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseKeeperInfoAc.class.getName(), more.getComponent().getClassName());
        assertEquals("M001", more.getStringExtra("Code"));
    }

    @Test
    public void floorPlanIsCheckedUploadedShownAndAskedAbout() throws InterruptedException, IOException {
        AppRouter.openUploadDoor();
        UploadDoorAc upload = openedNext(UploadDoorAc.class);
        // Two city names must be loaded before the city picker is tapped.
        waitFor(() -> upload.cityNames.size() == 2);
        ((EditText) upload.findViewById(R.id.edit)).setText("客厅想改成开放式");
        tap(upload.findViewById(R.id.rvCity));
        // Each picker is closed with its positive button without changing the selection, so its
        // default choice is what gets submitted.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        tap(upload.findViewById(R.id.rvPopulation));
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) upload.findViewById(R.id.tvDecorateValue)).setText("20");
        // Submitting with every field filled but no picture is expected to stop at the
        // upload-a-plan toast.
        tap(upload.findViewById(R.id.tvRight));
        waitForToast("请上传户型图");

        // A three-byte file in the cache directory serves as the picked plan, and LocalMedia gets
        // its path as both path and compressed path.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.jpg");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia(plan.getPath());
        media.setCompressPath(plan.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's answer is delivered straight to onActivityResult, with the selection list
        // under PictureSelector's result key.
        upload.onActivityResult(188, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, (Serializable) picked));
        // Counting first lets the test read the one new record at index before.
        int before = server.records("diagnoses").size();
        tap(upload.findViewById(R.id.tvRight));
        // Runs the looper again so that the latest dialog is the confirmation one when tvOK is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOK));
        waitFor(() -> server.records("diagnoses").size() == before + 1 && upload.isFinishing());
        JsonObject stored = server.records("diagnoses").get(before).getAsJsonObject();
        // With the default choices submitted above, the record is expected to hold region code
        // 110105 and the population string "2,1,2,0".
        assertEquals("110105", stored.get("regionCode").getAsString());
        assertEquals("2,1,2,0", stored.get("permanentPopulation").getAsString());

        AppRouter.openDoorInfo(stored.get("id").getAsString());
        DoorInfoAc info = openedNext(DoorInfoAc.class);
        // The record's id opens the info screen, which is expected to list one interaction
        // carrying the demand typed at the start.
        waitFor(() -> info.interactContents.size() == 1);
        assertEquals("客厅想改成开放式", info.interactContents.get(0).getDemandDesc());

        AppRouter.openContinueDoor(stored.get("id").getAsString());
        ContinueDoorAc ask = openedNext(ContinueDoorAc.class);
        // Submitting an empty follow-up is expected to be refused with a toast.
        tap(ask.findViewById(R.id.tvRight));
        waitForToast("请填写追问内容");
        ((EditText) ask.findViewById(R.id.edit)).setText("阳台能否封闭？");
        tap(ask.findViewById(R.id.tvRight));
        waitFor(ask::isFinishing);
        // stored was read from the server's records before the follow-up and now has to show two
        // interactions, so the server must append to that same object.
        assertEquals(2, stored.getAsJsonArray("interactContent").size());
    }

    @Test
    public void sitesMapCardShowsTheSiteOfTheClickedMarkerAfterAFilter() throws InterruptedException {
        mapAt("39.9961", "116.4706");
        AppRouter.openMap("首页-附近工地");
        HomeMapAC map = openedNext(HomeMapAC.class);
        // More than one site is needed, since the filter below uses the last site's phase.
        waitFor(() -> map.pagers.size() > 1);
        // The summary counts every site loaded; with five sites it reads "可视范围内5个工地".
        assertEquals("可视范围内" + map.pagers.size() + "个工地", map.tvDownTitle.getText().toString());

        // filter by the phase of the last site: its marker is then the first one
        String phase = map.pagers.get(map.pagers.size() - 1).getProjectProcessName();
        // The last site's phase is looked up in phaseNames and applied as the menu selection,
        // after which the first marker is expected to belong to the first filtered site.
        map.applyMenuSelection(map.phaseNames.indexOf(phase), 1002);
        Marker first = map.markers.get(0);
        map.markerClickListener.onMarkerClick(first);
        // The card title joins the address and the phase with " | ".
        assertEquals(map.filteredPagers.get(0).getAddress() + " | " + phase, map.tvTitle.getText().toString());

        // the card opens the site's details
        tap(map.findViewById(R.id.rvBottom));
        // The id extra is expected to be the first filtered site's id; -1 is only the default for
        // a missing extra.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConstructionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(map.filteredPagers.get(0).getId(), details.getIntExtra("id", -1));

        // so does a site of the list
        layout(map.recyclerView);
        // The list row at position 0 is expected to open the same site as the card.
        tap(map.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(map.filteredPagers.get(0).getId(), details.getIntExtra("id", -1));
    }

    @Test
    public void sitesMapCardOpensNothingWhenNoSiteIsNear() {
        // From this location the card is expected to hold no site, so tapping it must start no
        // activity.
        mapAt("23.1291", "113.2644");
        AppRouter.openMap("首页-附近工地");
        HomeMapAC map = openedNext(HomeMapAC.class);
        shadowOf(Looper.getMainLooper()).idle();
        tap(map.findViewById(R.id.rvBottom));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The consent the start screens give the map and search SDKs, and the stored location. */
    private static void mapAt(String lat, String lng) {
        // Both SDKs get the show and agree flags before any map screen is opened.
        MapsInitializer.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        MapsInitializer.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        ServiceSettings.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // Latitude and longitude are stored as strings on the saved MapInfo.
        MapInfo here = UserManager.getInstance().getMapInfo();
        here.setLat(lat);
        here.setLng(lng);
        UserManager.getInstance().saveMapInfo(here);
    }
}

/*
 * Drives the video screens under Robolectric after StandInServer.start(). The first test opens the
 * anchor info screen through AppRouter, checks the two tabs, the first tab's list and the banner,
 * taps a video, then pages through the player. The second test opens the player on one video and
 * fakes a switch from Wi-Fi to mobile data. openedNext picks up the activity just started, and
 * waitFor polls until a condition holds, because replies arrive asynchronously.
 */
package com.alrera;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static com.valmetor.decoration.dec.ui.ContentTests.openedNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrera.fragment.AnchorInfofg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import app.ui.dialog.DialogHelper;
import app.util.AppRouter;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModuleVideoTest {

    @Before
    public void startServer() {
        StandInServer.start();
        // Resets the static loading view so each test starts without one.
        DialogHelper.loadingView = null;
    }

    @Test
    public void videoTabsListAndPlayerPageThroughTheServerList() throws InterruptedException {
        AppRouter.openAnchorInfo("首页-金刚区");
        AnchorInfoAc videos = openedNext(AnchorInfoAc.class);
        // One fragment per category tab.
        waitFor(() -> videos.fragments.size() == 2);
        assertEquals("案例讲解", videos.play_tab.getTabAt(0).getText().toString());
        assertEquals("工艺展示", videos.play_tab.getTabAt(1).getText().toString());
        AnchorInfofg first = (AnchorInfofg) videos.fragments.get(0);
        // The first tab's first page holds ten items.
        waitFor(() -> first.adapter != null && first.adapter.getItemCount() == 10);
        // the banner comes from a request of its own, which may answer later
        waitFor(() -> videos.banner.getAdapter() != null && videos.banner.getAdapter().getRealCount() == 1);

        // a tap on the third video opens the player on it
        RecyclerView list = first.getView().findViewById(R.id.PlayRecycleView);
        // Measured and laid out at a fixed 720x1280 so the list creates view holders that can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ListPlayerActivity player = openedNext(ListPlayerActivity.class);
        // Ids are compared: the player's list must start with the tapped video.
        int tapped = first.adapter.items.get(2).getId();
        assertEquals(tapped, player.playList.get(0).getId());
        String title = first.adapter.items.get(2).getTitle();
        waitFor(() -> title.equals(player.tvTitle.getText().toString()));

        // the last page asks for the next page of the same category: each video is keyed once
        player.loadNextPage();
        // The list reaches fourteen only after the next page has been added.
        waitFor(() -> player.playList.size() == 14);
        // correlationTable holds one key per entry; the set below shows that no two entries share
        // a key.
        assertEquals(14, player.correlationTable.size());
        HashSet<String> vids = new HashSet<>();
        for (int i = 0; i < 14; i++) {
            vids.add(player.correlationTable.get(i));
        }
        assertEquals(14, vids.size());
    }

    @Test
    public void playerWarnsWhenWifiGivesWayToMobileData() throws InterruptedException {
        // One case, with id 201, whose title the test waits for below.
        java.util.ArrayList<com.valmetor.library_base.bean.CaseInfoBean> one = new java.util.ArrayList<>();
        one.add(new com.valmetor.library_base.bean.CaseInfoBean("/files/v201.mp4", "/files/v201.jpg", 201));
        AppRouter.openPlayer(one, 0, 0, null, "视频");
        ListPlayerActivity player = openedNext(ListPlayerActivity.class);
        waitFor(() -> "三居室全屋讲解".equals(player.tvTitle.getText().toString()));

        // Marks Wi-Fi as disconnected and mobile data as connected and active, then sends the
        // connectivity broadcast so the player sees the change.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The warning toast uses a custom view, so its text is read from R.id.textView1.
        waitFor(() -> ShadowToast.getLatestToast() != null && "移动网络下播放，请注意流量".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString()));
    }
}

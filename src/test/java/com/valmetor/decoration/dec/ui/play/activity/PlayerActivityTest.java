/*
 * Robolectric test that opens the player route through ARouter with the bundle the case waterfall
 * passes, then checks the player screen against the StandInServer's records. The video URL comes
 * straight from the bundle. The title, publisher and read count arrive asynchronously, so the test
 * polls for them with waitFor. The same activity is then used to tap the phone icon and the
 * creator picture, which leads into AnchorInfoActivity; its name and video list are polled the
 * same way.
 */
package com.valmetor.decoration.dec.ui.play.activity;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.valmetor.decoration.R;
import com.valmetor.decoration.ThisApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Kept so the test can look up the contentVideos record after the screen has loaded.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        ThisApplication.use();
        server = StandInServer.start();
    }

    /**
     * Opened as the case waterfall opens it: plays the case's video with the server's info; the
     * creator's picture opens the creator page with the creator's videos; the phone opens the dialer.
     */
    @Test
    public void playsTheVideoAndOpensItsCreator() {
        Bundle bundle = new Bundle();
        bundle.putString("path", "/files/case-201.mp4");
        bundle.putString("imagePath", "/files/case-201.jpg");
        bundle.putInt("id", 201);
        // All three values travel inside one Bundle under the key "bundle", and the path is
        // expected back unchanged as the player's URL.
        ARouter.getInstance().build("/play/PlayerActivity").withBundle("bundle", bundle).navigation();
        PlayerActivity player = opened(PlayerActivity.class);
        GSYBaseVideoPlayer video = player.findViewById(R.id.video_player);
        assertEquals("/files/case-201.mp4", video.getUrl());
        TextView title = player.findViewById(R.id.tvTitle);
        TextView publisher = player.findViewById(R.id.tvName1);
        waitFor(() -> "90平现代简约两居".contentEquals(title.getText()) && "小林说装修".contentEquals(publisher.getText()));
        // Id 201 from the bundle selects the record, and after the load its readCount is expected
        // to be 1201.
        assertEquals(1201, server.one(server.records("contentVideos"), "id", "201").get("readCount").getAsInt());

        player.findViewById(R.id.ivPhone).performClick();
        // Only the dialer action is checked, not the number it carries.
        assertEquals(Intent.ACTION_DIAL, shadowOf(player).getNextStartedActivity().getAction());

        player.findViewById(R.id.ivHeader1).performClick();
        AnchorInfoActivity creator = opened(AnchorInfoActivity.class);
        RecyclerView videos = creator.findViewById(R.id.mRecycleView);
        TextView name = creator.findViewById(R.id.tvName);
        // The creator list must hold exactly two videos. The null check keeps the poll from
        // throwing before the adapter is set.
        waitFor(() -> "小林说装修".contentEquals(name.getText()) && videos.getAdapter() != null
                && videos.getAdapter().getItemCount() == 2);
    }
}

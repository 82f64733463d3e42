/*
 * Robolectric test that opens the stage page through its ARouter route, using the extras the
 * Must-see stage icons would pass, and checks the page against the StandInServer. The title is
 * expected straight from the subject_title extra. The list content arrives later and is polled
 * until it holds four items. Tapping the price view is expected to leave a dialog showing.
 */
package com.valmetor.decoration.dec.ui.stage;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valmetor.decoration.R;
import com.valmetor.decoration.ThisApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {
    @Before
    public void startServer() {
        ThisApplication.use();
        // The server handle isn't kept because this test reads none of its records.
        StandInServer.start();
    }

    /**
     * A stage page, opened as Must-see's stage icons would (their link cases are blank in the first
     * commit), shows the server's content; price books a visit.
     */
    @Test
    public void stagePageShowsTheServersContent() {
        ARouter.getInstance().build("/stage/page").withInt("show_type", 1).withBoolean("subject_type", false)
                .withBoolean("subject_special", false).withInt("subject_id", -1).withString("subject_title", "装修准备")
                .navigation();
        StageActivity stage = opened(StageActivity.class);
        assertEquals("装修准备", ((TextView) stage.findViewById(R.id.tv_stage_title)).getText().toString());
        RecyclerView content = stage.findViewById(R.id.rv_stage);
        // getAdapter() is called in each poll without a null check, so the adapter must already be
        // set by the time the activity is opened.
        waitFor(() -> content.getAdapter().getItemCount() == 4);
        stage.findViewById(R.id.tv_price).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

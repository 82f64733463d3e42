/*
 * Checks the effect-picture list and its full-screen detail against the test server. The first
 * test waits for the area filters and the pictures, taps the fourth style to narrow the list to
 * one picture, and opens that picture. The second test adds a picture with no url to the server's
 * records and opens the detail at a given page and position. It then checks the pager's page count
 * and how the designer label changes as pages change. Waiting and finding the opened activity come
 * from ContentTests.
 */
package com.valmetor.decoration.dec.ui.effect;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmetor.decoration.R;
import com.valmetor.decoration.ThisApplication;
import com.valmetor.decoration.dec.ui.effect.detail.EffectPictureDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EffectPictureActivityTest {
    @Before
    public void startServer() {
        ThisApplication.use();
        StandInServer.start();
    }

    /** Filters and waterfall from the server; a style narrows it; a picture opens full screen. */
    @Test
    public void styleFilterNarrowsTheWaterfallAndAPictureOpensFullScreen() {
        ARouter.getInstance().build("/effect/picture/list").navigation();
        EffectPictureActivity list = opened(EffectPictureActivity.class);
        RadioGroup areas = list.findViewById(R.id.rg_area);
        RecyclerView pictures = list.findViewById(R.id.rv_base);
        // Filters and pictures are waited for in one condition, so the test goes on only once both
        // have arrived.
        waitFor(() -> areas.getChildCount() == 4 && pictures.getAdapter().getItemCount() == 4);

        RecyclerView styles = list.findViewById(R.id.ReStay);
        // The fourth style has no view holder until the list has laid it out, so the click waits
        // for one.
        waitFor(() -> styles.findViewHolderForAdapterPosition(3) != null);
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Only one picture matches that style.
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);

        waitFor(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        EffectPictureDetailActivity detail = opened(EffectPictureDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        // The detail's title arrives with a later reply, so it is polled rather than read at once.
        waitFor(() -> "新中式书房".contentEquals(title.getText()));
    }

    /** Full screen: a picture without a url keeps its page, and each picture shows its own designer. */
    @Test
    public void fullScreenPicturesKeepTheirPagesAndDesigners() {
        JsonObject noUrl = JsonParser.parseString("{\"id\":305,\"source\":2,\"sourceTitle\":\"无图\"}").getAsJsonObject();
        // These records are the server's live list, so adding to it changes what the detail screen
        // is served. The finally block removes the entry again so later tests see only the seed
        // data.
        JsonArray pictures = StandInServer.start().records("effectPictures");
        pictures.add(noUrl);
        try {
            // Opens the detail straight through the router at page 1, position 1, rather than from
            // the list.
            ARouter.getInstance().build("/effect/picture/detail").withInt("effect_page", 1).withInt("effect_position", 1).navigation();
            EffectPictureDetailActivity detail = opened(EffectPictureDetailActivity.class);
            ViewPager pager = detail.findViewById(R.id.iv_bp);
            TextView designer = detail.findViewById(R.id.tv_designer_name);
            waitFor(() -> "北欧风卧室".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
            // The pager has one page for each record, the added picture without a url included, so
            // that picture is not dropped.
            assertEquals(pictures.size(), pager.getAdapter().getCount());
            // The picture at the opening position has no designer, so its label is hidden.
            assertEquals(View.GONE, designer.getVisibility());

            pager.setCurrentItem(3);
            // The label is read right after the page change with no waiting, so it must update on
            // the same call.
            assertEquals("林设计师", designer.getText().toString());
            assertEquals(View.VISIBLE, designer.getVisibility());
        } finally {
            pictures.remove(noUrl);
        }
    }
}

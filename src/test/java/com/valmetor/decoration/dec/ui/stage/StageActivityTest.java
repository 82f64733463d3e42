package com.valmetor.decoration.dec.ui.stage;

import static com.valmetor.decoration.dec.ui.ContentTests.idle;
import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valmetor.decoration.R;
import com.valmetor.decoration.ThisApplication;
import com.valmetor.decoration.dec.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest {
    @Before
    public void startServer() {
        ThisApplication.use();
        StandInServer.start();
    }

    /** A Must-see stage icon opens its stage page with the server's content; price books a visit. */
    @Test
    public void mustSeeIconOpensTheStagePage() {
        Postcard home = ARouter.getInstance().build("/home/home");
        LogisticsCenter.completion(home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), home.getDestination())).setup().get();
        waitFor(() -> main.getMustSeeList().size() == 4);
        LinearLayout bar = main.findViewById(R.id.ll_tab);
        bar.getChildAt(1).findViewById(R.id.itemView).performClick();
        idle();
        main.findViewById(R.id.iv_dec_pre).performClick();

        StageActivity stage = opened(StageActivity.class);
        assertEquals("装修准备", ((TextView) stage.findViewById(R.id.tv_stage_title)).getText().toString());
        RecyclerView content = stage.findViewById(R.id.rv_stage);
        waitFor(() -> content.getAdapter().getItemCount() == 4);
        stage.findViewById(R.id.tv_price).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

package com.valmetor.decoration.dec.ui.effect;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
        waitFor(() -> areas.getChildCount() == 4 && pictures.getAdapter().getItemCount() == 4);

        RecyclerView styles = list.findViewById(R.id.ReStay);
        waitFor(() -> styles.findViewHolderForAdapterPosition(3) != null);
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);

        waitFor(() -> pictures.findViewHolderForAdapterPosition(0) != null);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        EffectPictureDetailActivity detail = opened(EffectPictureDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "新中式书房".contentEquals(title.getText()));
    }
}

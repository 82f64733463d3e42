/*
 * Robolectric test that opens the style detail route with a style id and name. It then polls until
 * the list holds the style's two pictures and its first row has been bound with the expected
 * description. The view-holder null check matters because a row exists only once it has been laid
 * out.
 */
package com.valmetor.decoration.dec.ui.style;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valmetor.decoration.R;
import com.valmetor.decoration.ThisApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StyleDetailActivityTest {
    @Before
    public void startServer() {
        ThisApplication.use();
        StandInServer.start();
    }

    /** Opened as the case waterfall's style header opens it: the style and its pictures. */
    @Test
    public void showsTheStyleAndItsPictures() {
        ARouter.getInstance().build("/style/detail").withInt("style_id", 2).withString("style_name", "北欧风").navigation();
        StyleDetailActivity activity = opened(StyleDetailActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_style);
        // The item count and the bound first row are required in the same poll, so a list that
        // fills before it is laid out keeps the test waiting.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && "原木与白色，自然温暖".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_description)).getText()));
    }
}

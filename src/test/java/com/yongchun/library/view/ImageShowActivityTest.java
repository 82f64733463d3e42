/*
 * Checks that the /image/big route resolves to ImageShowActivity. It also checks that the
 * activity's title shows the current page over the image count as the pager moves.
 */
package com.yongchun.library.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yongchun.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {
    /** /image/big pages over the given images, its title following the page. */
    @Test
    public void titleFollowsThePage() {
        com.valmetor.decoration.ThisApplication.use();
        Postcard card = ARouter.getInstance().build("/image/big");
        // completion fills in the postcard's destination from the route table without starting
        // anything.
        LogisticsCenter.completion(card);
        assertEquals(ImageShowActivity.class, card.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra("image_list", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")))
                .putExtra("current_index", 1);
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // current_index is zero-based, so index 1 of three images shows as "2/3".
        assertEquals("2/3", title.getText().toString());
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }
}

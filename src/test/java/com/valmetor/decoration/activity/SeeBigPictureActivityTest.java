/*
 * Checks SeeBigPictureActivity's delete mode under Robolectric. The test deletes the shown
 * picture, returns with the back image and expects RESULT_OK with the remaining paths under
 * "SELECTED_PHOTOS", in their original order.
 */
package com.valmetor.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valmetor.decoration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeeBigPictureActivityTest {
    /** A deletable list (type 5): deleting the shown picture returns the shorter list. */
    @Test
    public void deletingAPictureReturnsTheRest() {
        // currentPosition is zero-based, so 1 points at b.jpg, and the title reads it as 2 of 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeBigPictureActivity.class)
                .putExtra("type", 5)
                .putExtra("currentPosition", 1)
                .putStringArrayListExtra("noteStagesImages", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        SeeBigPictureActivity activity = Robolectric.buildActivity(SeeBigPictureActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.activity_see_big_picture_title_text);
        assertEquals("2/3", title.getText().toString());

        activity.findViewById(R.id.delete).performClick();
        // After b.jpg is removed two pictures are left, and the title now shows the first of them.
        assertEquals("1/2", title.getText().toString());
        activity.findViewById(R.id.activity_see_big_picture_return_img).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("a.jpg", "c.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}

package com.valmetor.decoration.dec.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.utils.PrefsHelper;
import com.valmetor.decoration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server.StandInServer.start();
    }

    @Test
    public void showsTheServersCitiesAndReturnsThePick() throws InterruptedException {
        Intent intent = new Intent(context, SelectCityActivity.class)
                .putExtra("city_name", "").putExtra("city_from_type", 1);
        Activity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        RecyclerView cities = activity.findViewById(R.id.rv_city);
        for (int i = 0; i < 100 && (cities.getAdapter().getItemCount() == 0 || cities.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, cities.getAdapter().getItemCount());
        assertEquals("北京", ((TextView) cities.getChildAt(0)).getText().toString());

        cities.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("102", shadow.getResultIntent().getStringExtra("city_code"));
        assertEquals("上海", PrefsHelper.getString(context, PrefsHelper.PrefKey.SELECTED_CITY, ""));
        assertEquals("102", PrefsHelper.getString(context, PrefsHelper.PrefKey.SELECTED_CITY_CODE, ""));
    }
}

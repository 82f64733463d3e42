/*
 * Opens the owner-case screen through its router path and checks, against the test server, that
 * four house-type filters and three cases arrive and that picking the fourth filter leaves one
 * case.
 */
package com.valmetor.decoration.dec.ui.house;

import static com.valmetor.decoration.dec.ui.ContentTests.opened;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;

import android.widget.RadioButton;
import android.widget.RadioGroup;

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
public class HouseCaseActivityTest {
    @Before
    public void startServer() {
        ThisApplication.use();
        StandInServer.start();
    }

    /** The owner cases and their filters come from the server; a house type narrows the cases. */
    @Test
    public void houseTypeFilterNarrowsTheCases() {
        ARouter.getInstance().build("/house/case").navigation();
        HouseCaseActivity activity = opened(HouseCaseActivity.class);
        RadioGroup houseTypes = activity.findViewById(R.id.rg_houseType);
        RecyclerView cases = activity.findViewById(R.id.rv_base);
        // Filters and cases are awaited in one condition, so the click below happens only once
        // both have loaded.
        waitFor(() -> houseTypes.getChildCount() == 4 && cases.getAdapter().getItemCount() == 3);

        // Each filter child wraps its radio button under R.id.rb, so the click goes to that button
        // and not to the row.
        RadioButton threeRooms = houseTypes.getChildAt(3).findViewById(R.id.rb);
        threeRooms.performClick();
        // The narrowed list comes from a new server reply, so it is polled.
        waitFor(() -> cases.getAdapter().getItemCount() == 1);
    }
}

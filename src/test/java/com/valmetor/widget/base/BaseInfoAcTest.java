/*
 * Checks that a lead form sent for a city the server refuses shows a failure dialog. It also
 * checks that SelectCityAc's tracking fields are left marking the failure.
 */
package com.valmetor.widget.base;

import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valmetor.decoration.R;
import com.valmetor.decoration.activity.SelectCityAc;
import com.valmetor.library_base.base_api.res_data.MapInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import server.StandInServer;
import user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoAcTest {


    @Test
    public void leadFormRefusedByTheServerIsTrackedAsAFailure() throws InterruptedException {
        StandInServer.start();
        MapInfo city = new MapInfo();
        city.setCity("苏州");
        // The server refuses code 105 and answers with the reason asserted at the end.
        city.setCityCode("105");
        UserManager.getInstance().saveMapInfo(city);
        SelectCityAc screen = Robolectric.buildActivity(SelectCityAc.class, new Intent().putExtra("source", "HomeFg")).setup().get();
        // The form shows only after a wait, so the test polls for its iv_order button.
        screen.loadDialog("1", "免费报价");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_order) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        form.findViewById(R.id.iv_order).performClick();
        // Comparing against the form makes the wait end only once a different dialog with a
        // tvTitle is the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        assertEquals("预约失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(screen.isSuccess);
        // failReason holds the text of the server's refusal.
        assertEquals("该城市暂未开通服务", screen.failReason);
    }
}

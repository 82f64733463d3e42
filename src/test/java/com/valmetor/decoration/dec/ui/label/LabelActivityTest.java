/*
 * Logs a user in on the test server by saving its token in the preferences, then walks the two
 * label screens. On the interest screen, the next button is enabled once labels are picked, and
 * the picks are passed on. The time screen takes one exclusive label and a start month from a date
 * dialog, then submits. The test then reads the label record the server stored and reopens the
 * interest screen in edit mode to see the picks come back. Its own waitFor only polls, so the
 * assertions after a wait do the failing.
 */
package com.valmetor.decoration.dec.ui.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.utils.PrefsHelper;
import com.base.utils.SpUtils;
import com.google.gson.JsonObject;
import com.valmetor.decoration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LabelActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private JsonObject user;

    @Before
    public void logIn() throws StandInServer.ApiError {
        com.valmetor.decoration.ThisApplication.use();
        server = StandInServer.start();
        user = server.userByMobile("13600002222", true);
        // The screens read the token from preferences, so it is saved before any activity is
        // built.
        PrefsHelper.putString(context, PrefsHelper.PrefKey.USER_TOKEN, server.login(user).get("token").getAsString());
    }

    /**
     * Unlike the waitFor in the other tests, this one never asserts. It returns quietly when time
     * runs out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idle runs only the tasks that are due now and does not move the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Two interest labels, then one exclusive label and a start month: the server stores them and reads them back. */
    @Test
    public void picksLabelsAndStartMonth() throws InterruptedException {
        Intent intent = new Intent(context, LabelActivity.class).putExtra("label_from_type", 0);
        Activity labels = Robolectric.buildActivity(LabelActivity.class, intent).setup().get();
        RecyclerView list = labels.findViewById(R.id.rv_label);
        // The interest screen shows six labels once the server has answered.
        waitFor(() -> list.getChildCount() == 6);
        // With nothing picked, the next button stays disabled.
        assertFalse(labels.findViewById(R.id.bt_next).isEnabled());
        list.getChildAt(0).performClick();
        list.getChildAt(3).performClick();
        assertTrue(labels.findViewById(R.id.bt_next).isEnabled());
        labels.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LabelTimeActivity.class.getName(), next.getComponent().getClassName());
        // Rows 0 and 3 arrive on the time screen as the comma-joined string "1,4".
        assertEquals("1,4", next.getStringExtra("select_label"));

        // The started intent is built by hand, since Robolectric records it but does not create
        // the activity.
        Activity time = Robolectric.buildActivity(LabelTimeActivity.class, next).setup().get();
        RecyclerView exclusive = time.findViewById(R.id.rv_label);
        waitFor(() -> exclusive.getChildCount() == 3);
        exclusive.getChildAt(1).performClick();
        time.findViewById(R.id.tv_edit).performClick();
        // The start-month field opens a dialog. Confirming it fills the year text, which is read
        // back to compare with the stored value.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String year = ((TextView) time.findViewById(R.id.tv_year)).getText().toString();
        time.findViewById(R.id.bt_submit).performClick();
        // Submitting finishes the screen only after the server replies, so the finish is polled.
        waitFor(time::isFinishing);
        assertTrue(time.isFinishing());
        // A local flag under "opearte" records that the labels were picked.
        assertTrue(SpUtils.getBoolean(context, "opearte", "select_label", false));

        // The stored record is found by the user's uid. Row 1 of the exclusive list is saved as
        // 12, and the year matches the text the dialog set.
        JsonObject stored = server.one(server.records("userLabels"), "userId", user.get("uid").getAsString());
        assertNotNull(stored);
        assertEquals("1,4", stored.get("selectedLable").getAsString());
        assertEquals(12, stored.get("exclusiveLabel").getAsInt());
        assertEquals(year, stored.get("decorateYear").getAsString());

        // editing later (from type 1): the user's labels come back picked
        Activity again = Robolectric.buildActivity(LabelActivity.class,
                new Intent(context, LabelActivity.class).putExtra("label_from_type", 1)).setup().get();
        // From type 1 the earlier picks are loaded from the server, which enables next again
        // without any click.
        waitFor(() -> again.findViewById(R.id.bt_next).isEnabled());
        assertTrue(again.findViewById(R.id.bt_next).isEnabled());
    }
}

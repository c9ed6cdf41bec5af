/*
 * Tests the live host screen against the test server's store. host signs a user in through
 * preferences, opens the room built by LiveActivityTest.room and returns once the push is running;
 * confirmEndLive taps back and accepts the end-live confirmation. Closing one's own room is
 * expected to set its rState to 0 and show a summary whose time matches the screen's. Closing
 * another user's room is expected to leave rState at 1 and the screen open.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Activity.LiveActivityTest.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.prefs.PreferenceUtils;

public class AnchorActivityTest extends AppTestBase {

    /** Logs in as the user and hosts the given room until the push has begun. */
    public static AnchorActivity host(String user, String rId) {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-" + user);
        PreferenceUtils.putString(Application.getInstance(), "UserID", user);
        AnchorActivity activity = Robolectric.buildActivity(AnchorActivity.class,
                new Intent().putExtra("LiveListData", room(rId))).setup().get();
        TextView time = activity.findViewById(R.id.tv_time);
        // Both the hidden loading view and a timer at one second are required, so callers begin
        // only after the push has started.
        waitFor(() -> activity.findViewById(R.id.iv_loading).getVisibility() == View.GONE
                && time.getText().toString().equals("00:00:01"));
        return activity;
    }

    public static void confirmEndLive(AnchorActivity activity) {
        activity.findViewById(R.id.iv_back).performClick();
        // Runs the work the click posted, so the confirmation dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要结束直播吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }


    @Test
    public void pushesThenEndLiveClosesTheRoomAndShowsTheSummary() {
        AnchorActivity activity = host("1", "2");
        assertEquals("1 观看", ((TextView) activity.findViewById(R.id.tv_audience)).getText().toString());
        assertEquals("@TGS#room2", PreferenceUtils.getString(activity, "GroupId"));

        confirmEndLive(activity);
        // The close request answers later, so the test waits on the stored room row instead of
        // asserting at once.
        waitFor(() -> storeRow("live_rooms", "rId", "2").getIntValue("rState") == 0);
        // A one-element array lets the wait lambda keep the dialog it found.
        Dialog[] summary = new Dialog[1];
        // The summary is told apart from the confirmation dialog by its tv_members view.
        waitFor(() -> (summary[0] = ShadowDialog.getLatestDialog()) != null && summary[0].findViewById(R.id.tv_members) != null);
        assertEquals(((TextView) activity.findViewById(R.id.tv_time)).getText().toString(),
                ((TextView) summary[0].findViewById(R.id.tv_time)).getText().toString());
        assertEquals("0", ((TextView) summary[0].findViewById(R.id.tv_admires)).getText().toString());
        summary[0].findViewById(R.id.anchor_btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCloseKeepsTheRoomAndShowsNoSummary() {
        // room 1 is user 2's: the server refuses to close it
        AnchorActivity activity = host("1", "1");
        confirmEndLive(activity);
        // Waits until the latest dialog is no longer showing before checking the stored row and
        // the screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, storeRow("live_rooms", "rId", "1").getIntValue("rState"));
        assertFalse(activity.isFinishing());
    }
}

/*
 * Covers the start screen's paths. These are the consent popup before agreement, the start links
 * saved from the server's index_edition row, and the countdown to MainActivity. They also include
 * the fallbacks for empty links or a stopped server, the live-model flag, and the help dialog for
 * permanently denied permissions. launch stores the agreement and can grant the required
 * permission group, so no popup appears. consent grants the permissions but leaves agreement
 * unset, so only the popup holds the start. Keys that were never written read as "", as the
 * asserts show.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import app.common.util.prefs.PreferenceUtils;
import lib.permission.core.Permission;

public class WelcomeActivityTest extends AppTestBase {

    private WelcomeActivity launch(boolean grant) {
        if (grant) {
            // Granting before setup keeps the permission request out of the start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.REQUIRED);
        }
        // With AgreeProtocol set to "true" the screen skips the consent popup.
        PreferenceUtils.putString(Application.getInstance(), "AgreeProtocol", "true");
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /** Starts the app before the user has agreed; the consent popup shows and holds the start. */
    private View consent() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.REQUIRED);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The popup must be showing while nothing has started, which shows that the popup alone
        // holds the start.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNull(nextStarted());
        return popup.getContentView();
    }

    private static String pref(String key) {
        return PreferenceUtils.getString(Application.getInstance(), key);
    }

    @Test
    public void firstStartConsentLinksOpenTheAgreementPages() {
        TextView text = consent().findViewById(R.id.tv_count);
        // The consent text carries two tappable spans: first the user agreement, then the privacy
        // policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent user = nextStarted();
        assertEquals(H5PageActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("Title"));
        links[1].onClick(text);
        assertEquals("隐私政策", nextStarted().getStringExtra("Title"));
    }

    @Test
    public void agreeIsStoredAndTheStartGoesOnWithoutAskingAgain() {
        View popup = consent();
        popup.findViewById(R.id.tv_agree).performClick();
        assertEquals("true", pref("AgreeProtocol"));
        // Agreeing lets the start continue to MainActivity.
        follow(MainActivity.class);

        // A second start finds the stored flag and shows no popup. The latest popup is still the
        // first one, now dismissed.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        follow(MainActivity.class);
    }

    @Test
    public void tappingBesideTheCardKeepsTheConsentAndHoldsTheStart() {
        // Clicks the popup's root view, beside the card, which leaves the popup showing and stores
        // no answer.
        click(consent());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(nextStarted());
        assertEquals("", pref("AgreeProtocol"));
    }

    @Test
    public void disagreeExitsTheApp() {
        consent().findViewById(R.id.tv_disagree).performClick();
        // Disagreeing kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("", pref("AgreeProtocol"));
    }

    @Test
    public void storesLinksShowsStartImageCountsDownAndOpensMain() {
        WelcomeActivity activity = launch(true);
        JSONObject edition = server.store().getJSONArray("index_edition").getJSONObject(0);
        TextView skip = activity.findViewById(R.id.tv_skip);
        // The skip label appears with its countdown once the start image shows.
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"));
        // Each link of the first index_edition row is saved under its own preference key. For
        // instance, Forget_Link is saved as BuyType.
        assertEquals(edition.getString("Forget_Link"), pref("BuyType"));
        assertEquals(edition.getString("Notice_Link"), pref("NoticeUrl"));
        assertEquals(edition.getString("Member_Link"), pref("MemberLink"));
        assertEquals(edition.getString("myfriend_link"), pref("MyFriendUrl"));
        assertEquals(edition.getString("yqfriend_link"), pref("InvitationRegisterUrl"));
        assertEquals(edition.getString("xf_log_link"), pref("XFZUrl"));
        assertEquals(edition.getString("lsjf_log_link"), pref("LSJFUrl"));
        assertEquals(edition.getString("qyz_log_link"), pref("QYZUrl"));
        follow(MainActivity.class);
        // The countdown reached 0 before MainActivity opened.
        assertEquals("跳过 0", skip.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnce() {
        WelcomeActivity activity = launch(true);
        activity.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyLinksOpenLogin() {
        // With no index_edition rows the start goes to login instead.
        server.store().getJSONArray("index_edition").clear();
        launch(true);
        follow(LoginActivity.class);
    }

    @Test
    public void serverDownOpensMain() {
        // With the server stopped every request fails, yet the start still reaches MainActivity
        // and HiddenLiveModel is saved as "false".
        server.stop();
        launch(true);
        follow(MainActivity.class);
        assertEquals("false", pref("HiddenLiveModel"));
    }

    @Test
    public void appCheckOtherThanOneShowsLiveAgain() {
        PreferenceUtils.putString(Application.getInstance(), "HiddenLiveModel", "true");
        launch(true);
        // The server's app check answer is not 1, so the stored "true" is turned back to "false".
        waitFor(() -> pref("HiddenLiveModel").equals("false"));
    }

    @Test
    public void permanentlyDeniedPermissionShowsHelpThatOpensSettings() {
        WelcomeActivity activity = launch(false);
        // Nothing was granted, so the screen asked for permissions, and its request code is reused
        // for the answer.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Drops any activity started so far, so the settings intent is the next one read below.
        shadowOf(activity).getNextStartedActivity();
        String[] permissions = Permission.Group.REQUIRED;
        // Two denied results, one for each required permission, bring up the help dialog.
        activity.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.string_help_text), shadowOf(dialog).getMessage().toString());
        // The positive button finishes the screen and opens the app's details page in system
        // settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by the app's package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}

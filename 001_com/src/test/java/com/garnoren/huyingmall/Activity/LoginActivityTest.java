/*
 * Tests the password log-in page: a good log-in stores the token, user id and phone and opens
 * MainActivity, while a missing phone, a missing password or an unticked agreement each toasts
 * before any request goes out. Server refusals show the server's message, the agreement, privacy
 * and forgotten-password links open H5PageActivity with addresses from the edition data, and
 * GoToMain 2 sends callers on to the SMS log-in. The static helpers fillIn, click and pref are
 * also used by other test classes.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;


import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.util.prefs.PreferenceUtils;


public class LoginActivityTest extends AppTestBase {



    static LoginActivity fillIn(String phone, String password, boolean agree) {
        // Each call builds a fresh page and fills the phone, password and agreement box.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_userpw)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_clause)).setChecked(agree);
        return activity;
    }

    static void click(LoginActivity activity, int id) {
        // Queued main-thread work runs before the click so earlier posted updates are in place.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static String pref(String key) {
        // Reads the stored preference; a key never set here reads as an empty string, as the token
        // checks rely on.
        return PreferenceUtils.getString(Application.getInstance(), key);
    }

    @Test
    public void passwordLoginSavesAccountAndOpensMain() {
        LoginActivity activity = fillIn("13800000001", "123456", true);
        click(activity, R.id.bt_login);
        waitFor(activity::isFinishing);
        assertEquals("token-user-1", pref("UserToken"));
        assertEquals("1", pref("UserID"));
        assertEquals("13800000001", pref("UserName"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingInputOrAgreementToastsAndSendsNothing() {
        // The checks run in order: phone first, then password, then the agreement box, each with
        // its own toast.
        LoginActivity activity = fillIn("", "123456", true);
        click(activity, R.id.bt_login);
        assertEquals(activity.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_login_userpw)).setText("");
        click(activity, R.id.bt_login);
        assertEquals(activity.getString(R.string.input_userpw), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_login_userpw)).setText("123456");
        ((CheckBox) activity.findViewById(R.id.cb_clause)).setChecked(false);
        click(activity, R.id.bt_login);
        assertEquals("请先同意 用户协议条款与隐私政策", ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", pref("UserToken"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = fillIn("13800000001", "654321", true);
        click(activity, R.id.bt_login);
        // The test server answers a wrong password with this message, and the page stays open with
        // no token saved.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("UserToken"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementPrivacyAndForgotLinksOpenTheEditionLinks() {
        // The first index_edition row holds the addresses each link should open.
        JSONObject edition = server.store().getJSONArray("index_edition").getJSONObject(0);
        LoginActivity activity = fillIn("", "", false);
        // A tap that comes before the edition data has loaded only toasts; the test then waits for
        // the loading dialog to close before trying the links.
        click(activity, R.id.tv_clause1);
        assertEquals("打开页面失败，请重新操作", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        int[] ids = {R.id.tv_clause1, R.id.tv_clause2, R.id.tv_forgetpw};
        String[] links = {"zcxy_link", "ystk_link", "Forget_Link"};
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            Intent opened = nextStarted();
            assertEquals(H5PageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(edition.getString(links[i]), opened.getStringExtra("UrlAddress"));
        }
    }

    @Test
    public void goToMainCallersGetTheSmsLogin() {
        // GoToMain 2 starts LoginVerificationActivity and passes the same value on.
        Intent intent = new Intent(Application.getInstance(), LoginActivity.class).putExtra("GoToMain", 2);
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Intent next = nextStarted();
        assertEquals(LoginVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("GoToMain", 0));
    }
}

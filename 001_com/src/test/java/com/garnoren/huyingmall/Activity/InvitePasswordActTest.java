/*
 * Tests the invite-code page that a password log-in leads to when the account has no inviter:
 * pasting the code from the clipboard, binding it on the test server, and refusing an empty
 * clipboard, an empty field or an unknown code. Each test starts from logInWithoutInviter, where
 * no token is stored yet.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.LocalCacheStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InvitePasswordActTest extends AppTestBase {


    /** User 2 has no inviter: after the password log-in the app asks for the inviter's code. */
    private InvitePasswordAct logInWithoutInviter() {
        LoginActivity login = LoginActivityTest.fillIn("13800000002", "123456", true);
        LoginActivityTest.click(login, R.id.bt_login);
        InvitePasswordAct activity = follow(InvitePasswordAct.class);
        // No token is saved until a code has been bound.
        assertEquals("", LoginActivityTest.pref("UserToken"));
        return activity;
    }

    private static void click(InvitePasswordAct activity, int id) {
        // Running queued main-thread work first lets results posted by the previous step reach the
        // views before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void pastedInviterCodeBindsAndLogsIn() {
        InvitePasswordAct activity = logInWithoutInviter();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "HY0001"));
        // Paste copies the primary clip's text into the code field as it is.
        click(activity, R.id.paste_password_tv);
        assertEquals("HY0001", ((EditText) activity.findViewById(R.id.invitation_password_ed)).getText().toString());
        // Submitting binds the code to the second users row in the server store, then saves the
        // token, user id and cached account list, finishes the page and starts MainActivity.
        click(activity, R.id.ntxt_ll);
        waitFor(activity::isFinishing);
        assertEquals("HY0001", server.store().getJSONArray("users").getJSONObject(1).getString("User_Superior"));
        assertEquals("token-user-2", LoginActivityTest.pref("UserToken"));
        assertEquals("2", LoginActivityTest.pref("UserID"));
        assertEquals("[{\"id\":\"2\",\"img\":\"" + server.url() + "/img/head2.png\",\"user_token\":\"token-user-2\"}]",
                LocalCacheStore.get(activity).getAsString("UserAccount"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyClipboardEmptyOrUnknownCodeAreRefused() {
        InvitePasswordAct activity = logInWithoutInviter();
        // No clip is set in this test, so paste refuses with a toast; submitting the empty field
        // toasts, and an unknown code gets the server's message, leaving the page open and the
        // token empty.
        click(activity, R.id.paste_password_tv);
        assertEquals("你还没有复制口令", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ntxt_ll);
        assertEquals("请输入邀请口令", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.invitation_password_ed)).setText("HY9999");
        click(activity, R.id.ntxt_ll);
        waitFor(() -> "邀请口令不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", LoginActivityTest.pref("UserToken"));
    }
}

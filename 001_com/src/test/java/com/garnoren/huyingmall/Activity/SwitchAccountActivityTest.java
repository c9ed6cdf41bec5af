/*
 * Checks switching and deleting saved accounts on SwitchAccountActivity, reached from the settings
 * screen's 切换账号 row. openWith saves accounts with ids 1, 2 and so on, then opens the list through
 * SettingsActivityTest's helpers. It keeps the settings screen in a field so a test can see that
 * screen finish after a switch. saved reads the account list as JSON from LocalCacheStore.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.LocalCacheStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SwitchAccountActivityTest extends AppTestBase {

    private SettingsActivity settings;


    /** Saved accounts, newest (the current one) first, then Settings -> 切换账号. */
    private RecyclerView openWith(String... tokens) {
        // Saves in reverse so that tokens[0] is saved last and comes first, as the current
        // account. For two tokens, id 2 is saved first and then id 1.
        for (int i = tokens.length - 1; i >= 0; i--) {
            AppUtils.saveSwitchUserAccount(String.valueOf(i + 1), "", tokens[i], Application.getInstance());
        }
        settings = SettingsActivityTest.open();
        SettingsActivityTest.click(settings, R.id.switch_account_ll);
        RecyclerView rows = follow(SwitchAccountActivity.class).findViewById(R.id.switch_account_rv);
        // Rows bind after the list loads, one per token.
        waitFor(() -> rows.getChildCount() == tokens.length);
        return rows;
    }

    private static String saved() {
        return LocalCacheStore.get(Application.getInstance()).getAsString("UserAccount");
    }

    @Test
    public void tapOnASavedAccountSwitchesToIt() {
        RecyclerView rows = openWith("token-user-1", "token-user-2");
        // Each row shows its id and the text of its delete button.
        assertEquals("1\n删除\n2\n删除\n", texts(rows));
        rows.getChildAt(1).findViewById(R.id.cotent_rl).performClick();
        // Switching loads user 2's details from the server and then stores its token, id and name.
        waitFor(() -> LoginActivityTest.pref("UserToken").equals("token-user-2"));
        assertEquals("2", LoginActivityTest.pref("UserID"));
        assertEquals("用户0002", LoginActivityTest.pref("UserName"));
        // The chosen account moves to the front of the saved list.
        assertTrue(saved().startsWith("[{\"id\":\"2\""));
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expiredTokenAsksToLogInAgain() {
        // The server rejects token-old, so picking it asks the user to log in again.
        RecyclerView rows = openWith("token-user-1", "token-old");
        rows.getChildAt(1).findViewById(R.id.cotent_rl).performClick();
        waitFor(() -> ShadowToast.showedToast("用户信息过期，请重新登录！"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with CanBack set to false.
        assertFalse(login.getBooleanExtra("CanBack", true));
    }

    @Test
    public void deleteRemovesARowButNotTheCurrentAccount() {
        RecyclerView rows = openWith("token-user-1", "token-user-2");
        // Row 0 is the current account, so its delete is refused with a toast.
        rows.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        assertEquals("不能删除当前登录的账号", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        SettingsActivityTest.confirm();
        waitFor(() -> rows.getChildCount() == 1);
        // After the confirmed delete, only user 1 remains in the saved JSON.
        assertEquals("[{\"id\":\"1\",\"img\":\"\",\"user_token\":\"token-user-1\"}]", saved());
    }
}

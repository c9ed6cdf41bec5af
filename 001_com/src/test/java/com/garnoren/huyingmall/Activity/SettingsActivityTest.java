/*
 * Drives the settings screen under Robolectric against the test shop server. Menu rows built from
 * the server's sys_menu table open web pages, clearing the cache updates the shown size, and
 * logging out drops the current account and returns to login. SwitchAccountActivityTest reuses the
 * static open, click and confirm helpers, so every caller depends on their idling order. The
 * looper is idled before each click so pending posts and the click guard settle, and after each
 * dialog button so its work runs before the asserts.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.LocalCacheStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class SettingsActivityTest extends AppTestBase {


    /**
     * setup runs create, start and resume, so the views exist and the first requests have been
     * sent before a test touches the screen.
     */
    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static void click(SettingsActivity activity, int id) {
        // Runs queued main-thread work first, so an earlier click's guard has reopened and this
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the one the preceding click opened. The last idle lets the button's
        // handler, and anything it posts, run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuRowsFromSysMenuOpenTheirLinks() {
        // Changes the third menu row's link before the screen loads, so that row's click can be
        // checked for its Action extra.
        server.store().getJSONArray("sys_menu").getJSONObject(2).put("m_Link", "main/help.aspx");
        SettingsActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.rv_settings);
        // Rows come from a network answer on another thread, so the test waits until all three are
        // bound.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("关于我们\n用户协议\n隐私政策\n", texts(rows));
        rows.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        // The first row's link reaches the page as an absolute address on the web host, not as the
        // bare main/about.aspx path.
        assertEquals("http://web.shop.example/main/about.aspx", page.getStringExtra("UrlAddress"));
        assertEquals("关于我们", page.getStringExtra("Title"));
        // The idle between the two clicks lets ButterKnife's click guard reopen. Without it, the
        // second click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(2).performClick();
        assertEquals("main/help.aspx", nextStarted().getStringExtra("Action"));
    }

    @Test
    public void clearCacheShowsTheNewSize() throws Exception {
        // Writes 3072 zero bytes to the cache dir. Since 3072 / 1024 = 3, the screen shows
        // "3.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin"))) {
            out.write(new byte[3072]);
        }
        SettingsActivity activity = open();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        assertEquals("3.00KB", size.getText().toString());
        click(activity, R.id.ll_clear_cache);
        confirm();
        // Advances the looper clock by one second so the delayed work posted by the clear runs
        // before the size is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void logOutClearsTheAccountAndReturnsToLogin() {
        // Logs in through the login screen first so that a real token and user ID are stored.
        // nextStarted then drops the screen that the login opened.
        LoginActivityTest.click(LoginActivityTest.fillIn("13800000001", "123456", true), R.id.bt_login);
        waitFor(() -> !LoginActivityTest.pref("UserToken").isEmpty());
        nextStarted();
        SettingsActivity activity = open();
        // User 2 is saved first and user 1 last, so user 1 heads the list as the current account.
        AppUtils.saveSwitchUserAccount("2", "", "token-user-2", activity);
        AppUtils.saveSwitchUserAccount("1", "", "token-user-1", activity);
        click(activity, R.id.tv_logout);
        confirm();
        assertTrue(activity.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
        assertEquals("", LoginActivityTest.pref("UserID"));
        // Logout removes only the current account's entry, and user 2 stays saved for a later
        // switch.
        assertEquals("[{\"id\":\"2\",\"img\":\"\",\"user_token\":\"token-user-2\"}]", LocalCacheStore.get(activity).getAsString("UserAccount"));
        follow(LoginActivity.class);
        // The login screen, built from the logout's intent, starts its next screen with GoToMain
        // set to 2.
        assertEquals(2, nextStarted().getIntExtra("GoToMain", 0));
    }
}

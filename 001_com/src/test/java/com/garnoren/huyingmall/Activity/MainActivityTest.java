/*
 * Robolectric tests of the main screen's tab bar and its reactions to outside events. Each
 * tab-layout check builds MainActivity fresh after changing a preference, then compares the joined
 * tab labels. The other tests check three things: a main-page refresh event refills the goods list
 * of the shown tab; destroying the activity while its start-up requests are held open completes
 * without error; and the welcome screen's app-check result sets the hidden-live flag before it
 * opens the main screen.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshMainPage;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.common.util.prefs.PreferenceUtils;
import lib.permission.core.Permission;

public class MainActivityTest extends AppTestBase {

    /**
     * Joins the labels under the tab container, each followed by a newline as the expected strings
     * show, so split("\n") yields one entry per tab.
     */
    private static String tabs(MainActivity activity) {
        return texts(activity.findViewById(R.id.ll_main_tabs));
    }

    @Test
    public void liveTabFollowsTheHiddenLiveSwitch() {
        // With no HiddenLiveModel stored, the live tab 直播 sits fourth among the ten tabs.
        assertEquals("首页\n分类\n热卖\n直播\n商家\n线下商家\n发现\n视频\n购物车\n我的\n", tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));

        // Storing "true" drops the live tab; a new activity is built so the flag stored just
        // before is the one in effect.
        PreferenceUtils.putString(Application.getInstance(), "HiddenLiveModel", "true");
        assertEquals("首页\n分类\n热卖\n商家\n线下商家\n发现\n视频\n购物车\n我的\n", tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));

        // The value "false" shows the tab again, just as when no value is stored.
        PreferenceUtils.putString(Application.getInstance(), "HiddenLiveModel", "false");
        assertEquals("首页\n分类\n热卖\n直播\n商家\n线下商家\n发现\n视频\n购物车\n我的\n", tabs(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void refreshMainPageReloadsTheShownTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cart index is looked up by label rather than fixed, because the live tab's presence
        // shifts every later position by one.
        int cart = Arrays.asList(tabs(activity).split("\n")).indexOf("购物车");
        activity.showTab(cart);
        // Takes the fragment at the same index as the tab, and captures the list before the event
        // so the wait checks this same view being refilled.
        RecyclerView rows = activity.getSupportFragmentManager().getFragments().get(cart).getView().findViewById(R.id.rv_goods);
        // The token is stored only after the tab is shown, so the three rows awaited for user 1
        // come from the reload the event triggers rather than the first load.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        EventBus.getDefault().post(new MessageEvent_RefreshMainPage(true));
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void closingWhileTheTabsLoadDropsTheLateAnswers() {
        // the stand-in answers nothing while its lock is held: every tab's start-up request is still open at the close
        synchronized (server) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Runs queued work for a second after the lock is released, so replies reach an activity
        // that is already destroyed; the test passes if they are dropped without an exception.
        idleFor(1000);
    }

    @Test
    public void appCheckStatusOneLeadsToMainWithoutLiveTab() {
        // Sets a_status to 1 on the first app-check record in the server's store before the
        // welcome screen asks for it.
        server.store().getJSONArray("sys_app_check").getJSONObject(0).put("a_status", 1);
        // Granting the required permissions and agreeing to the protocol lets the welcome screen
        // go on without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.REQUIRED);
        PreferenceUtils.putString(Application.getInstance(), "AgreeProtocol", "true");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The flag is written asynchronously, so the test waits for it before following the
        // started MainActivity and expecting nine tabs.
        waitFor(() -> PreferenceUtils.getString(Application.getInstance(), "HiddenLiveModel").equals("true"));
        assertEquals("首页\n分类\n热卖\n商家\n线下商家\n发现\n视频\n购物车\n我的\n", tabs(follow(MainActivity.class)));
    }
}

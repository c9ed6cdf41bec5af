/*
 * Tests the last main tab, 我的: user info and order counts, order shortcuts that open
 * MyOrderActivity on a chosen tab, the settings icon, and the login prompt when signed out. It
 * also covers the go-live tool, which opens the user's room or the start screen, a refresh that
 * returns no tools, and an avatar picked from the photo picker. openMine sets main and mine, which
 * text and grid read, so it runs first in every test. login stores only the token.
 */
package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static com.garnoren.huyingmall.Fragment.HotTypeFragmentTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.MyOrderActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.common.util.prefs.PreferenceUtils;

public class MineFragmentTest extends AppTestBase {

    private MainActivity main;
    private View mine;

    /** Starts the main screen and opens its 我的 tab. */
    private void openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // The last child of the tab bar is the 我的 tab. The fragment is then found by type rather
        // than by index, and mine stays null if none matches.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
    }

    private static void login() {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private RecyclerView grid(int id, int count) {
        RecyclerView grid = mine.findViewById(id);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    /** Clicks a ButterKnife-bound view, then idles so that its click debouncing ends. */

    private static Intent started(Class<?> expected) {
        // The array keeps the intent polled inside the lambda. Once one arrives, its class must be
        // expected, and it is returned for further checks.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void showsTheUserInfoAndOrderCounts() {
        login();
        openMine();
        waitFor(() -> text(R.id.tv_username).equals("用户0001"));
        // These values come from the first user in the server store.
        assertEquals("120", text(R.id.tv_xfz));
        assertEquals("2", text(R.id.tv_lsjf));
        assertEquals("50.00", text(R.id.tv_qyz));
        RecyclerView orders = grid(R.id.rv_order_option, 5);
        // Row 0, 全部, has no count, while row 1 shows its pending count 1 under the label.
        assertEquals("全部\n", texts(row(orders, 0)));
        assertEquals("待付款\n1\n", texts(row(orders, 1)));
    }

    @Test
    public void orderShortcutsAndAllOrdersOpenMyOrdersOnTheirTab() {
        login();
        openMine();
        row(grid(R.id.rv_order_option, 5), 3).performClick();
        Intent intent = started(MyOrderActivity.class);
        // Shortcut 3 passes all five tab titles and OrderType 3, equal to the row index.
        assertEquals(Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成"), intent.getStringArrayListExtra("OrderTabList"));
        assertEquals(3, intent.getIntExtra("OrderType", -1));

        click(mine.findViewById(R.id.ll_all_order));
        MyOrderActivity orders = follow(MyOrderActivity.class);
        // The all-orders entry opens the orders screen on tab 0.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
    }

    @Test
    public void settingsIconOpensSettings() {
        login();
        openMine();
        click(mine.findViewById(R.id.iv_settings));
        started(SettingsActivity.class);
    }

    @Test
    public void loggedOutShortcutAsksToLogIn() {
        openMine();
        row(grid(R.id.rv_order_option, 5), 1).performClick();
        assertTrue(started(LoginActivity.class).getBooleanExtra("CanBack", false));
    }

    @Test
    public void goLiveOpensTheOwnRoomOrTheStartScreen() {
        login();
        JSONObject user = server.store().getJSONArray("users").getJSONObject(0);
        user.put("User_Live", 1);
        // Camera and audio permissions are granted before the screen opens, so the go-live tap
        // runs with both already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openMine();
        RecyclerView tools = grid(R.id.rv_tool, 3);
        assertEquals("我要开播\n", texts(row(tools, 0)));
        row(tools, 0).performClick();
        // While room 2's state is unchanged, the tool opens AnchorActivity for that room.
        assertEquals("2", ((LiveListData) started(AnchorActivity.class).getSerializableExtra("LiveListData")).getrId());

        // Setting that room's rState to 0 makes the same tap open StartLiveActivity instead.
        server.store().getJSONArray("live_rooms").getJSONObject(1).put("rState", 0);
        row(tools, 0).performClick();
        started(StartLiveActivity.class);
    }

    @Test
    public void refreshWithoutToolsKeepsTheShownToolsWorking() throws Exception {
        openMine();
        RecyclerView tools = grid(R.id.rv_tool, 3);
        // An empty vip_icon list makes the refresh answer with no tools, yet the three tools
        // already shown must still respond.
        server.store().getJSONArray("vip_icon").clear();
        pullToRefresh(mine.findViewById(R.id.swipe_refresh_Layout));
        // the empty answer changes nothing shown: give it time to arrive
        idleFor(500);
        // With no login, tool 1 opens the login screen.
        row(tools, 1).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void pickedAvatarIsShown() {
        login();
        openMine();
        click(mine.findViewById(R.id.iv_usericon));
        // The avatar click shows a popup, and its photo-select entry starts the picker for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo_select).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setCompressPath("/sdcard/avatar.jpg");
        // Feeds back a LocalMedia with a compress path as RESULT_OK, in the result format that
        // PictureSelector reads.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ImageView icon = mine.findViewById(R.id.iv_usericon);
        // Glide keeps the request on the ImageView; its description contains model=<path>, which
        // shows that the picked file is loaded into the icon.
        assertTrue(new DrawableImageViewTarget(icon).getRequest().toString().contains("model=/sdcard/avatar.jpg"));
    }
}

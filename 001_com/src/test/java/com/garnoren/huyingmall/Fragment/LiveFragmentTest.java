/*
 * Tests main tab 3, the live page: a 关注 follow tab followed by one tab per live type, each a
 * ViewPager page with a room grid. Page 1 also shows a banner and a hot-goods list. The tests
 * cover the empty-page notices, room taps that need a login and then open a viewer or the anchor
 * screen, paging of the room grid, banner links, and the search and shopping-car buttons. open
 * sets activity, live and pager, which page and rooms read, so open must run first. login writes
 * the token and user id that the signed-in tests rely on.
 */
package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.SearchResultLiveListActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import app.common.util.prefs.PreferenceUtils;

public class LiveFragmentTest extends AppTestBase {

    private MainActivity activity;
    private View live;
    private ViewPager pager;

    private static void login() {
        // Stores a token and UserID "1" in preferences; nothing is sent to the server here.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        PreferenceUtils.putString(Application.getInstance(), "UserID", "1");
    }

    private TabLayout open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(3);
        live = activity.getSupportFragmentManager().getFragments().get(3).getView();
        TabLayout tabs = live.findViewById(R.id.tl_option);
        pager = live.findViewById(R.id.vp_lives);
        waitFor(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    private View page(int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The room grid of a page once it holds the given number of rows. */
    private RecyclerView rooms(int position, int count) {
        RecyclerView grid = page(position).findViewById(R.id.rv_live);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private static String started() {
        // The one-slot array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local. The wait ends on the first non-null intent, whose class name is
        // returned.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void tabPerLiveTypeAfterFollowWithRoomsBannerAndHotGoods() {
        TabLayout tabs = open();
        assertEquals(4, tabs.getTabCount());
        // The follow tab's title carries a trailing space.
        assertEquals("关注 ", tabs.getTabAt(0).getText().toString());
        assertEquals("数码", tabs.getTabAt(1).getText().toString());
        assertEquals("服饰", tabs.getTabAt(3).getText().toString());
        // The pager opens on the first live type, not on the follow page.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView grid = rooms(1, 2);
        String first = texts(row(grid, 0));
        assertTrue(first.contains("数码新品试用"));
        assertTrue(first.contains("用户0002"));
        assertTrue(first.contains("56"));
        RecyclerView hot = page(1).findViewById(R.id.rv_goods);
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(hot, 0)).contains("手机A1"));

        // Page 2's type has no rooms, and the follow page with no login has nobody followed, so
        // both show their empty notices.
        waitFor(() -> texts(page(2)).contains("当前栏目暂无直播间"));
        waitFor(() -> texts(page(0)).contains("快去关注主播吧~"));
    }

    @Test
    public void followPageListsRoomsOfFollowedAnchors() {
        login();
        open();
        RecyclerView grid = rooms(0, 1);
        assertTrue(texts(row(grid, 0)).contains("数码新品试用"));
        // With a login the follow page lists rooms and hides its head view.
        assertEquals(View.GONE, page(0).findViewById(R.id.ll_head_view).getVisibility());
    }

    @Test
    public void roomTapNeedsLoginAndOpensOwnRoomAsAnchor() {
        open();
        RecyclerView grid = rooms(1, 2);
        // With no login, a room tap opens only the login screen.
        row(grid, 0).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        login();
        row(grid, 0).performClick();
        Intent watch = nextStarted();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        // LiveListData travels as a Serializable extra, and its rId tells which room was opened:
        // room 1 for viewing, room 2 as anchor.
        assertEquals("1", ((LiveListData) watch.getSerializableExtra("LiveListData")).getrId());
        row(grid, 1).performClick();
        Intent own = nextStarted();
        assertEquals(AnchorActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("2", ((LiveListData) own.getSerializableExtra("LiveListData")).getrId());
    }

    @Test
    public void roomGridPagesThroughTheTotal() {
        JSONArray rooms = server.store().getJSONArray("live_rooms");
        for (int i = 0; i < 10; i++) {
            // Ten clones with rId 10 to 19 bring the two stored rooms to 12, more than one page.
            rooms.add(((JSONObject) rooms.getJSONObject(0).clone()).fluentPut("rId", String.valueOf(10 + i)));
        }
        open();
        // the grid lies in a scroll view: binding the 10th row asks for page 2
        RecyclerView grid = page(1).findViewById(R.id.rv_live);
        // The count check comes before row(grid, 0) because an empty grid has no holder at 0. Each
        // layout binds rows up to the 10th, which asks for page 2, until all 12 rooms are shown.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && row(grid, 0) != null && grid.getAdapter().getItemCount() == 12);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannerLinksOpenWebPageRoomAndGoods() throws Exception {
        open();
        LiveBanner banner = page(1).findViewById(R.id.lv_banner);
        // The banner keeps its page views in the private views field, and three are expected once
        // its data arrives.
        Field field = LiveBanner.class.getDeclaredField("views");
        field.setAccessible(true);
        List<View> pages = (List<View>) field.get(banner);
        waitFor(() -> pages.size() == 3);

        // Banner page 2 links to a web address, page 0 to a room and page 1 to goods. The room is
        // checked through started(), which waits for the intent instead of reading it at once.
        pages.get(2).performClick();
        Intent web = nextStarted();
        assertEquals(H5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.shop.example/main/activity.aspx?id=4", web.getStringExtra("UrlAddress"));
        pages.get(0).performClick();
        assertEquals(LiveActivity.class.getName(), started());
        pages.get(1).performClick();
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
    }

    @Test
    public void searchOpensLiveSearchAndShoppingCarSwitchesToHot() {
        open();
        live.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchResultLiveListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Runs the main looper's pending tasks before the second button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // The shopping-car button switches the main screen to tab 2: the goods fragment is shown
        // and the live fragment is hidden.
        live.findViewById(R.id.ll_shopping_car).performClick();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().get(2).isHidden());
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(2) instanceof HotTypeFragment);
        assertTrue(tabs.get(3).isHidden());
        assertFalse(tabs.get(2).isHidden());
    }
}

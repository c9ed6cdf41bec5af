/*
 * Tests main tab 2: one TabLayout tab per goods type over a ViewPager of goods grids. Each grid
 * loads 10 items a page, loads more when its last row binds, refreshes through the swipe layout
 * and opens a tapped goods as a web page. Further tests check that load-more stops at the reported
 * total, that a type with no goods shows an empty notice, and that type pages restored after the
 * activity is recreated reload their own type. The store is edited before open or a refresh so
 * that the next request sees the change. open sets page, which grid reads.
 */
package com.garnoren.huyingmall.Fragment;

import static com.garnoren.huyingmall.Fragment.HomeFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.google.android.material.tabs.TabLayout;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

public class HotTypeFragmentTest extends AppTestBase {

    private View page;

    /**
     * Returns once the type tabs have arrived, so callers can index tabs and pages at once.
     */
    private TabLayout open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(2);
        page = activity.getSupportFragmentManager().getFragments().get(2).getView();
        TabLayout tabs = page.findViewById(R.id.tl_option);
        waitFor(() -> tabs.getTabCount() > 0);
        return tabs;
    }

    /** The goods grid of the page shown now. */
    private RecyclerView grid() {
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.vp_goods);
        int current = pager.getCurrentItem();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            androidx.viewpager.widget.ViewPager.LayoutParams lp = (androidx.viewpager.widget.ViewPager.LayoutParams) child.getLayoutParams();
            // ViewPager keeps neighbouring pages as children too, so the current one is found by
            // position: page i sits at left i × pager width, e.g. item 2 in a 1080-wide pager at
            // 2160. Decor children are skipped because they are not pages.
            if (!lp.isDecor && child.getLeft() == current * pager.getWidth()) {
                return child.findViewById(R.id.rv_goods);
            }
        }
        throw new AssertionError("no page");
    }

    private void addGoods(int count) {
        JSONArray goods = server.store().getJSONArray("goods");
        for (int i = 0; i < count; i++) {
            // Each copy clones the first goods and gives it Id 2001 + i with a matching S_Id, so
            // count 5 adds 2001 to 2005 without changing the original.
            goods.add(((JSONObject) goods.getJSONObject(0).clone()).fluentPut("Id", 2001 + i).fluentPut("S_Id", String.valueOf(2001 + i)));
        }
    }

    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field and calls it, running the same refresh a pull would
        // start without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void tabPerTypeWithGoodsGridLoadMoreAndRefresh() throws Exception {
        addGoods(5);
        TabLayout tabs = open();
        assertEquals(3, tabs.getTabCount());
        assertEquals("数码家电", tabs.getTabAt(0).getText().toString());
        assertEquals("服饰鞋包", tabs.getTabAt(2).getText().toString());
        RecyclerView grid = grid();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // Binding row 9, the last of the first page of 10, asks for the next page, bringing the
        // five added goods for 15.
        row(grid, 9);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);

        // Drops the added goods (Id above 2000); the refresh must replace the list, back to 10,
        // rather than append to it.
        server.store().getJSONArray("goods").removeIf(g -> ((JSONObject) g).getIntValue("Id") > 2000);
        pullToRefresh(page.findViewById(R.id.swipe_refresh_Layout));
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        row(grid, 0).performClick();
        Intent web = nextStarted();
        assertEquals(H5PageActivity.class.getName(), web.getComponent().getClassName());
        // sid=1001 is the Id of the first goods; the page title is passed as the Title extra.
        assertEquals("http://web.shop.example/main/goods.aspx?sid=1001", web.getStringExtra("UrlAddress"));
        assertEquals("商品详情", web.getStringExtra("Title"));
    }

    @Test
    public void loadMoreAsksNoPagePastTheTotal() {
        open();
        RecyclerView grid = grid();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // total 10 makes one page: goods added now must not arrive through a second page
        addGoods(5);
        row(grid, 9);
        // Leaves time for any further page request to answer before the count is checked.
        idleFor(500);
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void theTypePagesComeBackWithTheirTypeWhenTheScreenIsRecreated() throws Exception {
        // The video tab's ad stand-in is left out: its page can't be made again from saved state.
        AdapterRegistry.getInstance().config = null;
        AdapterRegistry.getInstance().load().getJSONObject("slots").remove("YOUR_AD_ID");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Shows tab 3, then tab 2, waiting for each one's type tabs, so both fragments have pages
        // before recreation and tab 2 ends up shown.
        for (int tab = 3; tab >= 2; tab--) {
            controller.get().showTab(tab);
            View shown = controller.get().getSupportFragmentManager().getFragments().get(tab).getView();
            waitFor(() -> ((TabLayout) shown.findViewById(R.id.tl_option)).getTabCount() > 0);
        }
        Fragment hot = controller.get().getSupportFragmentManager().getFragments().get(2);
        ((TabLayout) hot.getView().findViewById(R.id.tl_option)).getTabAt(2).select();
        // Selecting type tab 2 makes its pager create the page at position 2.
        RecyclerView shownGoods = page(hot, 2).findViewById(R.id.rv_goods);
        waitFor(() -> shownGoods.getAdapter().getItemCount() > 0);
        // Kept so that after recreation the restored position-2 page can be shown to list the same
        // type's goods.
        String first = texts(row(shownGoods, 0));
        controller.recreate();
        // The system makes the pages again from their saved state; each loads its own type: 服饰鞋包's goods, 数码's rooms.
        List<Fragment> restored = controller.get().getSupportFragmentManager().getFragments();
        RecyclerView goods = page(restored.get(2), 2).findViewById(R.id.rv_goods);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        assertEquals(first, texts(row(goods, 0)));
        RecyclerView rooms = page(restored.get(3), 1).findViewById(R.id.rv_live);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0);
        // Cleared again so the slot removed above does not reach later tests.
        AdapterRegistry.getInstance().config = null;
    }

    private static View page(Fragment tab, int position) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Pager pages are tagged with a ":<position>" ending, so the suffix picks one; ":1"
            // does not match a tag ending ":11". No match throws.
            if (page.getTag().endsWith(":" + position)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void typeWithoutGoodsShowsNoProducts() {
        // Adds a fourth type, 图书, which becomes tab index 3 and has no goods in the store.
        server.store().getJSONArray("types").add(new JSONObject().fluentPut("Id", 4).fluentPut("S_TypeName", "图书")
                .fluentPut("S_Banner", "/img/type4.png").fluentPut("parent", 0));
        TabLayout tabs = open();
        tabs.getTabAt(3).select();
        waitFor(() -> texts(grid()).contains("当前暂无产品"));
    }
}

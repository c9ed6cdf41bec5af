/*
 * Robolectric tests of the order list screen. open() stores a user token and starts
 * MyOrderActivity with five state tabs and a starting tab. page() and rows() find a tab's fragment
 * by its OrderType argument, and confirm() clicks a footer button and then the confirm button of
 * the popup that opens. The tests check rows grouped by seller, deletion down to the empty state,
 * refund and receipt confirmation written into the server's order store, detail and pay links,
 * reloading by event, and the empty state for a user with no orders in a state.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshOrderPage;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.common.util.prefs.PreferenceUtils;

public class MyOrderActivityTest extends AppTestBase {

    /**
     * Holds the activity from the latest open(); page() and rows() read from it, so open() must
     * run first.
     */
    private MyOrderActivity activity;

    /** Starts the order list as the Mine tab's order shortcuts do, on tab orderType. */
    private MyOrderActivity open(String token, int orderType) {
        // The token decides whose orders come back; token-user-1 and token-user-2 give different
        // order sets in these tests.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // Five titles, so OrderType values 0 to 4 index these titles in order.
        intent.putStringArrayListExtra("OrderTabList", new ArrayList<>(Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成")));
        intent.putExtra("OrderType", orderType);
        activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * Searches the attached fragments by argument instead of by index, because the ViewPager may
     * not have created a page yet; it returns null in that case, which is why waits after a tab
     * switch check page(n) != null first.
     */
    private View page(int orderType) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("OrderType") == orderType) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView rows(int orderType) {
        // Throws a NullPointerException while the page does not exist, so callers wait for page(n)
        // before using it after switching tabs.
        return page(orderType).findViewById(R.id.order_rv);
    }


    /** Clicks a footer button and confirms the popup it opens, whose title must match. */
    private void confirm(View button, String title) {
        button.performClick();
        // Takes the most recently shown popup, so it must run right after the click that opens it.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(title, ((TextView) popup.findViewById(R.id.pop_title_tv)).getText().toString());
        popup.findViewById(R.id.pop_confirm_tv).performClick();
    }

    @Test
    public void showsOneTabPerStateAndOrdersGroupedBySeller() {
        open("token-user-1", 2);
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_order_type);
        assertEquals(5, tabs.getTabCount());
        // OrderType 2 selects the third title, 待发货, in both the tab strip and the pager.
        assertEquals("待发货", tabs.getTitleView(tabs.getCurrentTab()).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_order)).getCurrentItem());
        // Four child views form one seller group: a header, two goods rows and a footer, matching
        // the text checked next.
        waitFor(() -> rows(2).getChildCount() == 4);
        // The total 189.60 equals 45.9 + 143.7, the amounts of the two goods lines.
        assertTrue(texts(rows(2)).startsWith("生鲜馆\n待发货\n牛肉干\n45.9\n共1件\n芒果干\n143.7\n共3件\n总价：\n189.60\n"));
        // Child 3 is the footer, and an order in this state shows no delete button.
        assertEquals(View.GONE, rows(2).getChildAt(3).findViewById(R.id.tv_delete_order).getVisibility());

        ((View) tabs.getTitleView(0).getParent()).performClick();
        // Derives the expected row count from the store: each of user 1's orders adds one row per
        // goods item plus a header and a footer. For example, two orders with 2 and 1 items give 4
        // + 3 = 7 rows.
        int goods = 0;
        for (Object o : server.store().getJSONArray("orders")) {
            if (((JSONObject) o).getString("User_Id").equals("1")) {
                goods += ((JSONObject) o).getJSONArray("item_data").size() + 2;
            }
        }
        // Copied to an effectively final local so the lambda can read it.
        int rowCount = goods;
        waitFor(() -> page(0) != null && rows(0).getAdapter().getItemCount() == rowCount);
    }

    @Test
    public void deleteAfterConfirmLeavesTheEmptyState() {
        open("token-user-1", 1);
        // Three views here: a header, one goods row, and the footer at index 2.
        waitFor(() -> rows(1).getChildCount() == 3);
        confirm(rows(1).getChildAt(2).findViewById(R.id.tv_delete_order), "删除订单");
        waitFor(() -> page(1).findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        // The confirmed delete removes HY1001 from the store, leaving user 1 with no orders in
        // state 1.
        assertNull(storeRow("orders", "o_Id", "HY1001"));
        assertEquals(View.GONE, rows(1).getVisibility());
    }

    @Test
    public void refundAndConfirmReceiptSendTheirOwnMethods() {
        open("token-user-1", 2);
        waitFor(() -> rows(2).getChildCount() == 4);
        // Refund on the state-2 order's footer moves HY1002 to o_State 4 in the store.
        confirm(rows(2).getChildAt(3).findViewById(R.id.tv_refund), "我要退货");
        waitFor(() -> "4".equals(storeRow("orders", "o_Id", "HY1002").getString("o_State")));

        ((ViewPager) activity.findViewById(R.id.vp_order)).setCurrentItem(3);
        waitFor(() -> page(3) != null && rows(3).getChildCount() == 3);
        confirm(rows(3).getChildAt(2).findViewById(R.id.tv_confirm_order), "确认收货");
        waitFor(() -> "3".equals(storeRow("orders", "o_Id", "HY1003").getString("o_State")));
    }

    @Test
    public void detailAndOptionButtonsOpenTheirWebPages() {
        open("token-user-1", 1);
        waitFor(() -> rows(1).getChildCount() == 3);
        View footer = rows(1).getChildAt(2);
        footer.findViewById(R.id.tv_order_detail).performClick();
        // The detail button starts the web page activity with the order id at the end of its URL.
        Intent detail = nextStarted();
        assertEquals(H5PageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("订单详情", detail.getStringExtra("Title"));
        assertTrue(detail.getStringExtra("UrlAddress").endsWith("order-info.aspx?oId=HY1001"));

        // The footer's option list belongs to the order; for this state-1 order its first entry is
        // the pay button, which opens the settlement page.
        RecyclerView options = footer.findViewById(R.id.rv_bt);
        assertEquals("去支付", ((TextView) options.getChildAt(0).findViewById(R.id.tv_order_option)).getText().toString());
        options.getChildAt(0).performClick();
        Intent pay = nextStarted();
        assertEquals("去支付", pay.getStringExtra("Title"));
        assertTrue(pay.getStringExtra("UrlAddress").endsWith("settlement.aspx?oId=HY1001"));
    }

    @Test
    public void refreshOrderPageEventSwitchesTheTypeAndReloads() {
        open("token-user-1", 1);
        waitFor(() -> rows(1).getChildCount() == 3);
        // The event carries "4", and the shown page reloads with that type. rows(1) still finds
        // the same fragment by its original argument, and its first group now shows 已完成.
        EventBus.getDefault().post(new MessageEvent_RefreshOrderPage("4"));
        waitFor(() -> texts(rows(1)).startsWith("生鲜馆\n已完成\n"));
    }

    @Test
    public void userWithoutOrdersOfAStateSeesTheEmptyState() {
        // token-user-2 has no orders in state 2, so the page shows its no-data layout and hint
        // text.
        open("token-user-2", 2);
        waitFor(() -> page(2).findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        assertTrue(texts(page(2)).contains("暂无订单"));
    }
}

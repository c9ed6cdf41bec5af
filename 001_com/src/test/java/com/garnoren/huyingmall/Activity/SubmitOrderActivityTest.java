/*
 * Places orders end to end against the test shop server in three ways: from MainActivity's cart
 * tab with credits used, with no saved address, and straight from the goods spec popup.
 * orderFromCart drives the real cart screen to reach SubmitOrderActivity, so both cart tests start
 * from the same three-row cart. After the submit click, the tests read the server's orders and
 * cart tables through storeRow. The new order is found under the id HY1007 that the server gives
 * it.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Fragment.ShoppingCarFragment;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.PopupWindows.ColorSelectPopup;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.common.util.prefs.PreferenceUtils;

public class SubmitOrderActivityTest extends AppTestBase {

    /** Logs in as user 1, selects the first two cart rows and places the order from the cart tab. */
    private SubmitOrderActivity orderFromCart() {
        // The cart, the address and the credits that load all belong to this token's account.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // Finds the cart tab by its label rather than its position, and clicks it so that
        // ShoppingCarFragment gets added.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("购物车".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        View cart = null;
        // The fragment's view is looked up only after the tab click has added it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCarFragment) {
                cart = f.getView();
            }
        }
        RecyclerView rows = cart.findViewById(R.id.rv_goods);
        // Cart rows load from the server on another thread, and three are expected.
        waitFor(() -> rows.getChildCount() == 3);
        // Only rows 0 and 1 are selected, so row 2 stays in the cart, as the first test's last
        // assert checks.
        rows.getChildAt(0).findViewById(R.id.cb_select).performClick();
        rows.getChildAt(1).findViewById(R.id.cb_select).performClick();
        click(cart.findViewById(R.id.tv_place_order));
        return follow(SubmitOrderActivity.class);
    }


    private static String text(SubmitOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    @Test
    public void submitsCartGoodsWithCreditsAndOpensSettlement() {
        SubmitOrderActivity activity = orderFromCart();
        // Prices of the two selected rows: 1999.0 + 39.9 × 2, about 2078.8. It is kept as a double
        // so the expected text matches Java's own formatting of the sum.
        double goods = 1999.0 + 39.9 * 2;
        assertEquals("￥" + goods, activity.tvGoodsPrice.getText().toString());
        waitFor(() -> text(activity, R.id.tv_address).equals("浙江省杭州市西湖区文三路100号"));
        assertEquals("张三 13800000001", text(activity, R.id.tv_name_phone));
        // Credits come from a separate request, so the test waits for the 50.00 balance before
        // opening the popup.
        waitFor(() -> text(activity, R.id.tv_can_use_credits).equals("积分（共50.00）"));

        click(activity.findViewById(R.id.ll_use_credits));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioButton use = popup.getContentView().findViewById(R.id.rb_use);
        // The use option offers the whole 50.00 balance at ￥50.00 off.
        assertEquals("抵扣￥50.00 使用50.00积分", use.getText().toString());
        use.performClick();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("-￥ 50.00", text(activity, R.id.tv_use_credits));
        // The total drops by exactly the credit value, goods − 50, about 2028.8.
        assertEquals("￥" + (goods - 50), text(activity, R.id.tv_total_price));

        click(activity.findViewById(R.id.tv_submit_order));
        // The one-element array lets the lambda keep the intent it popped, because nextStarted
        // removes it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(H5PageActivity.class.getName(), started[0].getComponent().getClassName());
        // Settlement opens as a web page for the new order id HY1007.
        assertTrue(started[0].getStringExtra("UrlAddress").endsWith("settlement.aspx?oId=HY1007"));
        assertTrue(activity.isFinishing());
        assertEquals(50.0, storeRow("orders", "o_Id", "HY1007").getDoubleValue("o_JF"), 0);
        assertEquals(2, storeRow("orders", "o_Id", "HY1007").getJSONArray("item_data").size());
        // The ordered rows, carId 1 and 2, have left the cart while carId 3 is still there.
        assertTrue(!(storeRow("cart", "carId", "1") != null) && !(storeRow("cart", "carId", "2") != null) && (storeRow("cart", "carId", "3") != null));
    }

    @Test
    public void withoutAddressTheOrderIsNotSent() {
        // With no saved addresses the screen has none to fill in, so the submit click is refused.
        server.store().getJSONArray("addresses").clear();
        SubmitOrderActivity activity = orderFromCart();
        // Waits until the credits have loaded, so the refusal is checked after all loading is
        // over.
        waitFor(() -> text(activity, R.id.tv_can_use_credits).startsWith("积分"));
        click(activity.findViewById(R.id.tv_submit_order));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(storeRow("orders", "o_Id", "HY1007"));
    }

    @Test
    public void buyNowFromTheSpecPopupSubmitsThatSpecAndQuantity() {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        // A plain Activity hosts the popup in place of a goods detail screen.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailModel.DataBean goods = new GoodsDetailModel.DataBean();
        goods.setS_Id("1011");
        goods.setS_Name("坚果礼盒");
        goods.setS_Img1("/img/g1011_1.png");
        // Built with a single goods entry, id 1011. The popup then loads its specs and price from
        // the server.
        ColorSelectPopup popup = new ColorSelectPopup(true, detail, detail, Collections.singletonList(goods), "1011", false);
        View content = popup.getContentView();
        waitFor(() -> ((TextView) content.findViewById(R.id.goods_price_tv)).getText().toString().equals("39.9"));
        // The count starts at 1, so one add click makes it 2, which reaches the order as o_Num.
        content.findViewById(R.id.add_count_tv).performClick();
        content.findViewById(R.id.confrim_tv).performClick();

        SubmitOrderActivity activity = follow(SubmitOrderActivity.class);
        // The goods price is the count times the unit price, 39.9 × 2.
        assertEquals("￥" + 39.9 * 2, activity.tvGoodsPrice.getText().toString());
        waitFor(() -> text(activity, R.id.tv_address).length() > 0 && text(activity, R.id.tv_can_use_credits).length() > 0);
        click(activity.findViewById(R.id.tv_submit_order));
        waitFor(() -> storeRow("orders", "o_Id", "HY1007") != null);
        JSONObject item = storeRow("orders", "o_Id", "HY1007").getJSONArray("item_data").getJSONObject(0);
        assertEquals("1011", item.getString("s_Id"));
        // 500g is the spec that was already selected, since no spec was tapped.
        assertEquals("500g", item.getString("o_Size"));
        assertEquals(2, item.getIntValue("o_Num"));
        // No credits were used, so the paid amount equals the full amount.
        assertEquals(storeRow("orders", "o_Id", "HY1007").getString("o_AllMoney"), storeRow("orders", "o_Id", "HY1007").getString("o_PayMoney"));
    }
}

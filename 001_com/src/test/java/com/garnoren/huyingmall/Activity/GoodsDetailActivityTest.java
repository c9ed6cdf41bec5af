/*
 * Tests the goods detail screen for goods 1001 against the test server's store. open signs in when
 * given a token, builds the screen and waits for the goods name as the sign of a loaded page. The
 * other helpers read its views, the latest popup window and the store's collection rows. The tests
 * cover the shown details, collecting behind login, the spec popup for cart and buy-now, the info
 * popups, sharing, and taps made before the server has answered.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.PopupWindows.AddressSendPopup;
import com.garnoren.huyingmall.PopupWindows.ColorSelectPopup;
import com.garnoren.huyingmall.PopupWindows.DescriptionPopup;
import com.garnoren.huyingmall.PopupWindows.FreightPopup;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.util.prefs.PreferenceUtils;

public class GoodsDetailActivityTest extends AppTestBase {

    /**
     * Set by open, or directly in the share test, and read by text.
     */
    private GoodsDetailActivity activity;


    private void open(String token) {
        // A null token writes nothing and leaves the stored login as it is.
        if (token != null) {
            PreferenceUtils.putString(Application.getInstance(), "UserToken", token);
        }
        activity = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent()
                .putExtra("GoodsId", "1001").putExtra("HiddenJoinShoppingCar", "0")).setup().get();
        TextView name = activity.findViewById(R.id.tv_goods_name);
        waitFor(() -> name.getText().length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The most recent popup window Robolectric saw shown, so a call right after a tap returns
        // the popup that tap opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private boolean collected(String uid) {
        // True when the store holds a collection row for this user and goods 1001.
        return server.store().getJSONArray("collections").stream().anyMatch(c ->
                ((JSONObject) c).getString("User_Id").equals(uid) && ((JSONObject) c).getString("S_Id").equals("1001"));
    }

    @Test
    public void showsGoodsSellerAndRecommendations() {
        open(null);
        assertEquals("手机A1", text(R.id.tv_goods_name));
        assertEquals("1999.00", text(R.id.tv_price));
        assertEquals("赠99贡献值", text(R.id.tv_old_price));
        assertEquals("手机A1，品质保证，七天无理由退换", text(R.id.tv_goods_remark));
        assertEquals("数码旗舰店", text(R.id.tv_shop_name));
        assertEquals("店铺评分:4.9", text(R.id.tv_goods_score));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
    }

    @Test
    public void collectNeedsLoginThenTogglesTheCollection() {
        open(null);
        activity.findViewById(R.id.ll_collect).performClick();
        // Without a token, collecting opens the login screen instead.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        open("token-user-1");
        activity.findViewById(R.id.ll_collect).performClick();
        // The first tap is expected to remove an existing collection and the second to add it
        // back; each is confirmed by its toast and by the store.
        waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!collected("1"));
        waitFor(() -> true);
        activity.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected("1"));
    }

    @Test
    public void specPopupJoinsCartAndBuyNowOpensSubmitOrder() {
        open("token-user-2");
        activity.findViewById(R.id.tv_join_shop_car).performClick();
        PopupWindow specs = popup();
        assertTrue(specs instanceof ColorSelectPopup);
        TextView selected = specs.getContentView().findViewById(R.id.seleced_tv);
        // Waits for the default spec 黑色 to show before confirming the cart.
        waitFor(() -> selected.getText().toString().contains("黑色"));
        specs.getContentView().findViewById(R.id.confrim_tv).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().getJSONArray("cart").stream().anyMatch(c ->
                ((JSONObject) c).getString("User_Id").equals("2") && ((JSONObject) c).getString("cSid").equals("1001")));
        // The chosen spec is also shown on the detail page.
        assertTrue(text(R.id.tv_select_color).contains("黑色"));

        waitFor(() -> true);
        activity.findViewById(R.id.ll_buy_now).performClick();
        PopupWindow buy = popup();
        TextView buyPrice = buy.getContentView().findViewById(R.id.goods_price_tv);
        waitFor(() -> buyPrice.getText().toString().contains("1999"));
        buy.getContentView().findViewById(R.id.confrim_tv).performClick();
        Intent order = nextStarted();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // With -1 as the default, a missing BuyType fails the check; 0 is the value expected for
        // buy-now.
        assertEquals(0, order.getIntExtra("BuyType", -1));
    }

    @Test
    public void infoRowsOpenTheirPopups() {
        open(null);
        activity.findViewById(R.id.ll_remark).performClick();
        // Each info row opens its own popup type, checked through the latest popup after each tap.
        assertTrue(popup() instanceof DescriptionPopup && popup().isShowing());
        waitFor(() -> true);
        activity.findViewById(R.id.rl_address).performClick();
        assertTrue(popup() instanceof AddressSendPopup && popup().isShowing());
        waitFor(() -> true);
        activity.findViewById(R.id.rl_freight).performClick();
        assertTrue(popup() instanceof FreightPopup && popup().isShowing());
    }

    @Test
    public void shareToWeChatEndsWhereWeChatIsMissing() {
        open("token-user-1");
        activity.findViewById(R.id.ll_more).performClick();
        PopupWindow more = popup();
        assertNotNull(more);
        more.getContentView().findViewById(R.id.ll_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ll_wechat).performClick();
        // Robolectric has no WeChat installed, so choosing it ends with this toast.
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowBeforeThePriceHasLoadedOpensNoOrder() {
        open("token-user-2");
        // Both taps run inside a block synchronized on the test server, while the price is not yet
        // shown, and no order screen may start.
        synchronized (server) {
            click(activity.findViewById(R.id.ll_buy_now));
            popup().getContentView().findViewById(R.id.confrim_tv).performClick();
        }
        assertNull(nextStarted());
        // Once the block ends, the popup's answers arrive, and the test waits for them.
        specsLoaded(popup().getContentView());
    }

    @Test
    public void specCountButtonsStartFromTheShownCountAndStopAtOne() {
        open("token-user-2");
        click(activity.findViewById(R.id.ll_buy_now));
        View specs = popup().getContentView();
        EditText count = specs.findViewById(R.id.count_ed);
        specs.findViewById(R.id.less_count_tv).performClick();
        // Tapping less on a count of 1 leaves it at 1.
        assertEquals("1", count.getText().toString());
        count.setText("5");
        specs.findViewById(R.id.add_count_tv).performClick();
        // Add works from the typed count: 5 becomes 6.
        assertEquals("6", count.getText().toString());
        specsLoaded(specs);
    }

    /** Waits for the popup's spec and price answers, so that none reaches the next test. */
    private static void specsLoaded(View specs) {
        TextView selected = specs.findViewById(R.id.seleced_tv);
        TextView price = specs.findViewById(R.id.goods_price_tv);
        waitFor(() -> selected.getText().toString().contains("黑色") && price.getText().toString().contains("1999"));
    }

    @Test
    public void shareBeforeTheGoodsHaveLoadedOpensNothing() {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        // The screen is built and share is tapped inside the block, before the goods have loaded,
        // so no share dialog may appear.
        synchronized (server) {
            activity = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent()
                    .putExtra("GoodsId", "1001").putExtra("HiddenJoinShoppingCar", "0")).setup().get();
            activity.findViewById(R.id.ll_more).performClick();
            popup().getContentView().findViewById(R.id.ll_share).performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TextView name = activity.findViewById(R.id.tv_goods_name);
        // Waits for the goods to load after the block, so their answer does not reach the next
        // test.
        waitFor(() -> name.getText().length() > 0);
    }
}

/*
 * Drives the web page's JavaScript bridge in H5PageActivity by calling one bridge method per test
 * through callBridge on the page's web view. Each test then checks what the call changed outside
 * the page: the next started intent, a stored preference, a toast, a dialog, or the state of
 * another activity. Pages come from H5PageActivityTest's open and page helpers, and server is the
 * test server shared through AppTestBase. Where the bridge hands its result to another screen
 * (SubmitOrderActivity, MyOrderActivity), that screen is built and loaded first so the result has
 * somewhere to land.
 */
package com.garnoren.huyingmall.Activity;

import static com.garnoren.huyingmall.Activity.H5PageActivityTest.open;
import static com.garnoren.huyingmall.Activity.H5PageActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Model.ShoppingCarGoodsListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.util.prefs.PreferenceUtils;

public class H5PageBridgeTest extends AppTestBase {

    /**
     * A complete sign object for the wechatpay branch: the first app2pay call sends it and gets no
     * toast, while the second sends only its appid field and gets the start-failure toast.
     */
    private static final String WECHAT_SIGN = "{\"appid\":\"wx1\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\","
            + "\"partnerid\":\"p1\",\"prepayid\":\"wx201\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";

    @Test
    public void startGoodsDetailOpensTheGoods() throws Throwable {
        // The single argument becomes the GoodsId extra of the started GoodsDetailActivity,
        // unchanged.
        callBridge(page(open("main/help.aspx", false)), "startGoodsDetail", "1");
        Intent started = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("GoodsId"));
    }

    @Test
    public void app2paySendsTheOrderSignAndKeepsTheOrdersUrl() throws Throwable {
        H5PageActivity activity = open("main/pay.aspx", false);
        // The third argument is the orders page, kept under AllOrderUrl whatever the payment
        // outcome; a null toast shows that payment start did not fail.
        callBridge(page(activity), "app2pay", "wechatpay", WECHAT_SIGN, "http://web.shop.example/main/orders.aspx");
        assertEquals("http://web.shop.example/main/orders.aspx", PreferenceUtils.getString(Application.getInstance(), "AllOrderUrl"));
        assertNull(ShadowToast.getTextOfLatestToast());

        callBridge(page(activity), "app2pay", "wechatpay", "{\"appid\":\"wx1\"}", "http://web.shop.example/main/orders.aspx");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发起支付失败"));

        // Robolectric's package manager has no Alipay package yet, so the alipay branch stops at
        // the install toast.
        callBridge(page(activity), "app2pay", "alipay", "app_id=1&sign=s1", "http://web.shop.example/main/orders.aspx");
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // With the package installed the call goes on to the payment itself, which cannot complete
        // here, so the test waits for the install toast to be replaced and accepts either the
        // cancel toast or the failure toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        callBridge(page(activity), "app2pay", "alipay", "app_id=1&sign=s1", "http://web.shop.example/main/orders.aspx");
        waitFor(() -> !"请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast(), Arrays.asList("您已取消付款", "支付失败，请稍后再试").contains(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deliveryAddressFillsTheOrderForm() throws Throwable {
        // A stored token lets SubmitOrderActivity load its default address from the test server.
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        ShoppingCarGoodsListData goods = new ShoppingCarGoodsListData();
        goods.setCarId("1");
        goods.setcSid("1");
        goods.setcQuantity(1);
        intent.putExtra("SelectedGoodsList", new ArrayList<>(Arrays.asList(goods)));
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // Waiting for the default address first makes sure the later text comes from the bridge
        // call and not from this load.
        waitFor(() -> ((TextView) order.findViewById(R.id.tv_address)).getText().length() > 0);
        click(order.findViewById(R.id.ll_select_address));
        H5PageActivity picker = follow(H5PageActivity.class);
        // Arguments are address id, name, phone and address; the order form shows the address
        // alone and the name and phone joined by one space, and the picker page closes itself.
        callBridge(page(picker), "deliveryAddress", "9", "李四", "13900000009", "上海市浦东新区世纪大道1号");
        assertEquals("上海市浦东新区世纪大道1号", ((TextView) order.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("李四 13900000009", ((TextView) order.findViewById(R.id.tv_name_phone)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void refreshOrderPageSwitchesTheOrdersTab() throws Throwable {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        intent.putStringArrayListExtra("OrderTabList", new ArrayList<>(Arrays.asList("全部", "待付款", "待发货", "待收货", "已完成")));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // The first fragment belongs to the first tab in OrderTabList, the all-orders tab, and it
        // must hold more than four rows before the bridge call.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = all.getView().findViewById(R.id.order_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 4);

        H5PageActivity detail = open("main/order-detail.aspx", false);
        // After refreshOrderPage with "2" the watched list drops to four rows whose first row
        // reads as a 生鲜馆 order in the 待发货 state, and the detail page finishes.
        callBridge(page(detail), "refreshOrderPage", "2");
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && texts(rows).startsWith("生鲜馆\n待发货\n"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void doShareOffersWeChatAndReportsTheShare() throws Throwable {
        callBridge(page(open("main/share.aspx", false)), "doShare", "1", "http://web.shop.example/s.aspx", "好物");
        // doShare shows an alert dialog with a WeChat entry; sharing cannot complete here, so
        // tapping it ends in the failure toast with the dialog dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_wechat).performClick();
        waitFor(() -> "分享失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
    }

    /** The device's gallery, which Robolectric does not have: it takes the saved picture's path. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        static final List<String> inserted = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            inserted.add(imagePath);
            return "content://media/external/images/media/" + inserted.size();
        }
    }

    @Test
    @Config(shadows = ShadowGallery.class)
    public void doSaveImageSavesThePicture() throws Throwable {
        // UserName names the saved file, giving StoreShare/13800000001.png under external storage.
        PreferenceUtils.putString(Application.getInstance(), "UserName", "13800000001");
        H5PageActivity activity = open("main/poster.aspx", false);
        // The picture is downloaded from the test server, written to the file, then passed to the
        // gallery by its absolute path.
        callBridge(page(activity), "doSaveImage", server.url() + "/img/poster.png");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "StoreShare/13800000001.png");
        assertTrue(saved.length() > 0);
        assertEquals(Arrays.asList(saved.getAbsolutePath()), ShadowGallery.inserted);

        // Nothing answers on port 1 of the loopback address, so the download fails with the
        // failure toast and the file from the first save is left in place.
        callBridge(page(activity), "doSaveImage", "http://127.0.0.1:1/none.png");
        assertEquals("保存失败，稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void backHomeBackLoginAndFinish() throws Throwable {
        // Built through its own controller, with the page in the Action extra, so the test can
        // later pause and resume this first page.
        ActivityController<H5PageActivity> first = Robolectric.buildActivity(H5PageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class).putExtra("Action", "main/list.aspx")).setup();
        H5PageActivity second = open("main/edit.aspx", false);
        callBridge(page(second), "backLogin");
        // backLogin starts LoginActivity without finishing the calling page.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // doFinishH5 with "1" finishes the top page; once the page below is paused and resumed its
        // web view must be reloaded exactly once.
        callBridge(page(second), "doFinishH5", "1");
        assertTrue(second.isFinishing());
        page(first.get()).loadUrl("about:blank");
        first.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(page(first.get())).getReloadInvocations());

        // backHome finishes the remaining page as well.
        callBridge(page(first.get()), "backHome");
        assertTrue(first.get().isFinishing());
    }
}

/*
 * Runs the WeChat callback screens under Robolectric by passing an SDK response through
 * MMessageActV2, then building the started activity from the recorded intent. A successful payment
 * is expected to do three things: close the callback, close the checkout screens opened before it,
 * and open the orders page whose URL was stored in preferences. Cancel and failure codes only
 * close the screen and show a toast. A share response is expected to be logged under the tag
 * onResp by WXEntryActivity, and it still closes the payment screen.
 */
package com.garnoren.gouqianwei.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.Utils.Application;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.common.util.prefs.PreferenceUtils;

public class WXPayEntryActivityTest extends AppTestBase {

    /** Starts the callback screen with the intent WeChat sends back: the SDK's own message and WeChat's token. */
    private static <T extends Activity> T answer(Class<T> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response is written into the bundle in the SDK's own format, so the screen's handler
        // can read it back as the same response type.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent sent = nextStarted().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Robolectric only records the started intent, so the test builds the activity from it;
        // setup() takes it through create, start and resume, where the response is handled.
        return Robolectric.buildActivity(screen, sent).setup().get();
    }

    /**
     * Codes as used below: 0 is success, -2 a cancel and -1 a failure, matching the SDK's error
     * codes.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx201";
        return resp;
    }

    @Test
    public void paidOpensAllOrdersAndClosesTheCheckoutScreens() {
        PreferenceUtils.putString(Application.getInstance(), "AllOrderUrl", "http://web.shop.example/main/orders.aspx");
        H5PageActivity settlement = Robolectric.buildActivity(H5PageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class).putExtra("Action", "main/settlement.aspx")).setup().get();
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GoodsId", "1")).setup().get();
        // Empties the queue of intents that the two screens started while being set up, so that
        // the first read after the callback returns what the callback started.
        while (nextStarted() != null) {
            // only the screens started from here on count
        }

        WXPayEntryActivity callback = answer(WXPayEntryActivity.class, pay(0));
        assertTrue(callback.isFinishing() && settlement.isFinishing() && goods.isFinishing());
        Intent orders = nextStarted();
        assertEquals(H5PageActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("http://web.shop.example/main/orders.aspx", orders.getStringExtra("UrlAddress"));
        assertEquals("全部订单", orders.getStringExtra("Title"));
    }

    @Test
    public void cancelledAndFailedPaymentsSaySo() {
        assertTrue(answer(WXPayEntryActivity.class, pay(-2)).isFinishing());
        // The latest toast is read right after each answer, so each check sees only the toast of
        // the answer just sent.
        assertEquals("您已取消付款", ShadowToast.getTextOfLatestToast());
        assertTrue(answer(WXPayEntryActivity.class, pay(-1)).isFinishing());
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void shareAnswerIsHandedOnAndClosesTheScreen() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = -2;
        resp.errStr = "cancel";
        WXEntryActivity callback = answer(WXEntryActivity.class, resp);
        assertTrue(callback.isFinishing());
        boolean handled = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onResp")) {
            // Any log line on the tag that begins with the error code counts, so other lines on
            // the same tag do no harm.
            handled |= item.msg.startsWith("-2");
        }
        assertTrue(handled);
        // A response that is not a payment still closes the payment screen and starts nothing.
        assertTrue(answer(WXPayEntryActivity.class, resp).isFinishing());
        assertEquals(null, nextStarted());
    }
}

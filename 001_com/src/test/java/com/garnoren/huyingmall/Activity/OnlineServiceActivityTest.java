/*
 * Robolectric tests of the web-based service screen. open() starts OnlineServiceActivity with a
 * relative page path and a title. The tests drive its WebView through Robolectric's shadow,
 * calling the client callbacks directly and invoking JavaScript bridge methods through callBridge.
 * They check the loaded URL, title updates, off-site link handling, mixed-content mode and the
 * back button. They also check saving and sharing a poster, an intent link that opens nothing, and
 * a failed payment call.
 */
package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.common.util.prefs.PreferenceUtils;

public class OnlineServiceActivityTest extends AppTestBase {

    private OnlineServiceActivity open(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineServiceActivity.class);
        // The Action path is appended to the site's base address, as the first test's expected URL
        // shows.
        intent.putExtra("Action", action).putExtra("Title", "在线客服");
        return Robolectric.buildActivity(OnlineServiceActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsPageShowsThePageTitleAndBackMovesTheAppBack() {
        OnlineServiceActivity activity = open("main/service.aspx");
        WebView page = activity.findViewById(R.id.vb_content);
        assertEquals("http://web.store.example/main/service.aspx", shadowOf(page).getLastLoadedUrl());
        // The callbacks are called by hand because Robolectric's WebView does not load or run
        // pages itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://web.store.example/main/service.aspx");
        // The title the page reports replaces the title bar text.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "客服中心");
        assertEquals("客服中心", ((TextView) activity.findViewById(R.id.top_center_tv)).getText().toString());
        // Another site's page opens in the browser, away from the js_doClick bridge, which opens web links alone.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a.html"));
        // The started intent carries the link as its data, so it goes to an outside viewer.
        assertEquals("http://other.example/a.html", nextStarted().getDataString());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());

        // The back arrow moves the whole task to the background instead of finishing the activity.
        click(activity.findViewById(R.id.top_left_iv));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void savesThePosterAndSharesIt() throws Throwable {
        // The user id names the saved file, 1.png, under the GouQianWei folder.
        PreferenceUtils.putString(Application.getInstance(), "UserID", "1");
        WebView page = open("main/poster.aspx").findViewById(R.id.vb_content);
        // The image is fetched from the server's URL; the file-length check shows bytes were
        // written, beyond the toast.
        callBridge(page, "doSaveImage", server.url() + "/img/poster.png");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GouQianWei/1.png").length() > 0);

        callBridge(page, "doShare", "2", server.url() + "/img/poster.png", "邀请");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.ll_wechatm).performClick();
        // The share result arrives asynchronously, so the test waits for the failure toast rather
        // than reading it at once.
        waitFor(() -> "分享失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // An intent: URL given to openBrowser starts no activity.
        callBridge(page, "openBrowser", "intent://pay#Intent;end");
        assertNull(nextStarted());

        // Payment with empty parameters fails with a toast, but the order page URL passed along is
        // still stored under AllOrderUrl.
        callBridge(page, "app2pay", "wechatpay", "{}", "http://web.shop.example/main/orders.aspx");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发起支付失败"));
        assertEquals("http://web.shop.example/main/orders.aspx", PreferenceUtils.getString(Application.getInstance(), "AllOrderUrl"));
    }
}

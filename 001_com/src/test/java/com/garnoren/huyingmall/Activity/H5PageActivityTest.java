package com.garnoren.huyingmall.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import app.common.util.prefs.PreferenceUtils;

public class H5PageActivityTest extends AppTestBase {

    /** Opens a web page as the app's links do: an Action page, or a URL page when isUrl. */
    static H5PageActivity open(String page, boolean isUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class);
        // isUrl picks which extra carries the page and is also passed on as IsUrl; every page gets
        // the same title.
        intent.putExtra(isUrl ? "UrlAddress" : "Action", page).putExtra("IsUrl", isUrl).putExtra("Title", "页面");
        return Robolectric.buildActivity(H5PageActivity.class, intent).setup().get();
    }

    static WebView page(H5PageActivity activity) {
        return activity.findViewById(R.id.vb_content);
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the other answers are fixed, with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    @Test
    public void opensTheActionPageWithTheAppCookies() {
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        H5PageActivity activity = open("main/help.aspx", false);
        assertEquals("http://web.store.example/main/help.aspx", shadowOf(page(activity)).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("http://web.store.example/");
        // The message argument prints the whole cookie string when the check fails.
        assertTrue(cookies, cookies.contains("user_token=token-user-1") && cookies.contains("app_port=android")
                && cookies.contains("app_version=1.1.0"));
        assertEquals("页面", ((TextView) activity.findViewById(R.id.top_center_tv)).getText().toString());
    }

    @Test
    public void showsThePageTitleAndReloadsOnPull() throws Exception {
        H5PageActivity activity = open("http://web.shop.example/main/order.aspx", true);
        WebView page = page(activity);
        // The page is reported finished before the title arrives, and the title bar then takes the
        // page title over the intent's.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://web.shop.example/main/order.aspx");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "我的订单");
        assertEquals("我的订单", ((TextView) activity.findViewById(R.id.top_center_tv)).getText().toString());

        page.loadUrl("http://web.shop.example/other.aspx");
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the refresh run without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_Layout))).onRefresh();
        // The refresh loads the page the screen opened with, not the URL last loaded into the
        // WebView.
        assertEquals("http://web.shop.example/main/order.aspx", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void showsTheErrorViewOnlyForMainFrameErrors() {
        WebView page = page(open("main/help.aspx", false));
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "host";
            }
        };
        client.onReceivedError(page, request("http://web.store.example/a.png", false), error);
        // An error on a sub-resource, such as an image, adds no view to the WebView.
        assertEquals(0, page.getChildCount());
        client.onReceivedError(page, request("http://web.store.example/main/help.aspx", true), error);
        // A main-frame error adds one error view, and the next page start removes it.
        assertEquals(1, page.getChildCount());
        client.onPageStarted(page, "http://web.store.example/main/help.aspx", null);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void aPageConfirmWaitsForOneOfItsButtons() {
        WebView page = page(open("main/help.aspx", false));
        // The receiver does nothing; the result is read back from the JsResult itself.
        JsResult result = new JsResult(r -> { });
        // True tells the WebView that the screen shows its own dialog.
        assertTrue(shadowOf(page).getWebChromeClient().onJsConfirm(page, "http://web.store.example/main/help.aspx", "删除该地址?", result));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        // Back does not close the dialog, so the page's confirm stays pending until a button is
        // tapped; the positive one confirms it.
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(result.getResult());
    }

    @Test
    public void jsWebViewLinksOpenANewPage() {
        WebView page = page(open("main/help.aspx", false));
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A full URL is used as given, and canPulldown=0 turns off pull-to-refresh on the new
        // page.
        assertTrue(client.shouldOverrideUrlLoading(page, "js://webView?URL=http://web.shop.example/b.aspx&Title=B&canPulldown=0"));
        H5PageActivity next = follow(H5PageActivity.class);
        assertEquals("http://web.shop.example/b.aspx", shadowOf(page(next)).getLastLoadedUrl());
        assertFalse(((SwipeRefreshLayout) next.findViewById(R.id.swipe_refresh_Layout)).isEnabled());

        // A path without a host is resolved against the store site, and Title sets the new page's
        // title.
        assertTrue(client.shouldOverrideUrlLoading(page, "js://webView?URL=main/c.aspx&Title=C"));
        next = follow(H5PageActivity.class);
        assertEquals("http://web.store.example/main/c.aspx", shadowOf(page(next)).getLastLoadedUrl());
        assertEquals("C", ((TextView) next.findViewById(R.id.top_center_tv)).getText().toString());
    }

    @Test
    public void telWeixinAndAlipaysLinksGoToTheOutsideApp() {
        WebView page = page(open("main/help.aspx", false));
        WebViewClient client = shadowOf(page).getWebViewClient();
        for (String url : new String[]{"tel:4001234567", "weixin://wap/pay?prepayid=1", "alipays://platformapi/startapp?appId=1"}) {
            assertTrue(client.shouldOverrideUrlLoading(page, url));
            Intent started = nextStarted();
            // Each of these schemes leaves the WebView and is handed to the system as a VIEW
            // intent for the same URI.
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
        // A page on the store site stays in this WebView and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://web.store.example/main/d.aspx"));
        assertNull(nextStarted());
        // Another site's page opens in the browser, away from the js_doClick bridge; a secure page loads no plain-http script.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/pay.html"));
        assertEquals("https://other.example/pay.html", nextStarted().getDataString());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
    }
}

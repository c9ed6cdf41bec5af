/*
 * Checks the main screen's 商家 tab: the web page it loads, the cookies it sets, and the screens its
 * links and JavaScript bridge calls start. Every test goes through openTab, which builds
 * MainActivity, taps the tab and returns the tab's WebView. Preferences written before that call
 * are therefore in place when the tab first opens. Started screens are read back in order with
 * nextStarted, so the link test first empties that queue and then matches each later read to one
 * link or bridge call. The last test passes only if none of its calls throws.
 */
package com.garnoren.huyingmall.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.AppTestBase;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.util.prefs.PreferenceUtils;

public class NewsFragmentTest extends AppTestBase {

    /** Opens the main screen and taps the 商家 tab; returns its web view. */
    private static WebView openTab() {
        // setup() takes the activity through create, start and resume, so the tab strip is laid
        // out before it is searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // Every child of the strip is cast to TextView, and each one whose text is exactly 商家 is
        // clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("商家".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                click(tabs.getChildAt(i));
            }
        }
        // Only a visible NewsFragment counts, so a hidden instance of the same class in the
        // manager is never returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment && f.isVisible()) {
                assertEquals("商家", ((TextView) f.getView().findViewById(R.id.top_center_tv)).getText().toString());
                // The web page lives under the id vb_shopping_car inside the fragment's own
                // layout, not in the activity.
                return f.getView().findViewById(R.id.vb_shopping_car);
            }
        }
        // Reached when the tap left no visible NewsFragment, so the test fails here rather than
        // later on a null view.
        throw new AssertionError("no 商家 tab shown");
    }

    @Test
    public void loadsTheNoticePageWithTheAppCookies() {
        // Written before openTab so the tab finds the address when it loads for the first time.
        PreferenceUtils.putString(Application.getInstance(), "NoticeUrl", "http://web.shop.example/main/news/list.aspx");
        PreferenceUtils.putString(Application.getInstance(), "UserToken", "token-user-1");
        WebView page = openTab();
        // The shadow keeps the last loadUrl argument, so the page address must equal NoticeUrl
        // character for character.
        assertEquals("http://web.shop.example/main/news/list.aspx", shadowOf(page).getLastLoadedUrl());
        // Cookies are read for the site root: UserToken must come back as user_token, next to the
        // fixed app_port and app_version values.
        String cookies = CookieManager.getInstance().getCookie("http://web.shop.example/");
        assertTrue(cookies, cookies.contains("user_token=token-user-1") && cookies.contains("app_port=android")
                && cookies.contains("app_version=1.1.0"));
    }

    @Test
    public void linksAndBridgeCallsOpenTheirScreens() throws Throwable {
        PreferenceUtils.putString(Application.getInstance(), "NoticeUrl", "http://web.shop.example/main/news/list.aspx");
        WebView page = openTab();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // nextStarted returns null once the queue is empty, which ends the loop with nothing left
        // over from opening the tab.
        while (nextStarted() != null) {
            // only the screens started from the tab count
        }
        assertTrue(client.shouldOverrideUrlLoading(page, "js://webView?URL=http://web.shop.example/shop.aspx?id=3&Title=店铺&canPulldown=1"));
        Intent shop = nextStarted();
        assertEquals(H5PageActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://web.shop.example/shop.aspx?id=3", shop.getStringExtra("UrlAddress"));
        assertEquals("店铺", shop.getStringExtra("Title"));

        // The startGoodsDetail bridge method with the argument "2" must start GoodsDetailActivity,
        // carrying the same string as GoodsId.
        callBridge(page, "startGoodsDetail", "2");
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("GoodsId"));

        // backLogin takes no argument and must start LoginActivity.
        callBridge(page, "backLogin");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // doCall builds a tel: URI from the number exactly as given, with no prefix or formatting
        // added.
        callBridge(page, "doCall", "4001234567");
        assertEquals("tel:4001234567", nextStarted().getDataString());

        // Another site's page opens in the browser, away from the bridge, which opens web links alone.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://other.example/a.html"));
        assertEquals("http://other.example/a.html", nextStarted().getDataString());
        callBridge(page, "openBrowser", "intent://pay#Intent;end");
        assertNull(nextStarted());
        // MIXED_CONTENT_COMPATIBILITY_MODE is the WebSettings mode in which an https page may
        // still load some http content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
    }

    @Test
    public void linksThatNoAppOpensAreIgnored() throws Throwable {
        WebView page = openTab();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent, so either call below fails the test unless the tab handles
        // that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // An APK download is offered to the tab's download listener with empty user agent and
        // content disposition and a length of 1024 bytes.
        shadowOf(page).getDownloadListener().onDownloadStart("http://web.shop.example/files/shop.apk", "", "",
                "application/vnd.android.package-archive", 1024);
        callBridge(page, "openBrowser", "http://web.shop.example/main/about.aspx");
    }
}

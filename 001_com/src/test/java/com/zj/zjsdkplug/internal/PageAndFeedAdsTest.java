/*
 * Tests the page-level and feed ad paths: banners created by slot key, native express ads from a
 * multi-ad load, and requests from an H5 page that are answered through an AdCallback by event
 * name. The setup clears the registry's cached config so load() starts fresh, then adds slot keys
 * that map to a network and a placement id; the loaders later look these keys up. Each test logs
 * events into one shared builder and waits until it equals the expected text, because loads and
 * shows arrive asynchronously. The red packet tests also check reward amounts and a daily limit
 * that holds across separate loaders within one test.
 */
package com.zj.zjsdkplug.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnoren.huyingmall.AppTestBase;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdkplug.internal.adapter.BannerAdLoader;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.callback.AdCallback;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.h5ad.AdRequest2;
import com.zj.zjsdkplug.internal.h5ad.RedAdLoader;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.nativead.NativeAdLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;
import java.util.List;

public class PageAndFeedAdsTest extends AppTestBase {

    final StringBuilder log = new StringBuilder();
    Activity activity;
    JSONObject slots;

    @Before
    public void openAnActivity() throws Exception {
        // Nulling the cached config makes load() below start from a fresh config, not one changed
        // by an earlier test.
        AdapterRegistry.getInstance().config = null;
        slots = AdapterRegistry.getInstance().load().getJSONObject("slots");
        slots.put("gdt", new JSONObject().put("network", "gdt").put("placementId", "1001"));
        slots.put("gromore", new JSONObject().put("network", "gromore").put("placementId", "2001"));
        slots.put("admob", new JSONObject().put("network", "admob").put("placementId", "5001"));
        // The key "voice" maps to the xlx network. The red packet tests load through this key.
        slots.put("voice", new JSONObject().put("network", "xlx").put("placementId", "6001"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    void clickThenClose(String label) {
        View ad = ActionDispatcherTest.find(content(), label);
        click(ad);
        click(ActionDispatcherTest.find((ViewGroup) ad.getParent(), "关闭"));
    }

    /** The H5 page's side: it notes each event by name. */
    AdCallback page() {
        // Each event becomes one line: its name, then a space and the data only when the data is
        // non-empty. For example: "onZjAdReward gdt" or just "onZjAdShow".
        return (name, data) -> log.append(name).append(data.isEmpty() ? "" : " " + data).append('\n');
    }

    void waitForLog(String expected) {
        // Waits for an exact match, so an extra or missing event keeps it waiting instead of
        // letting it pass.
        waitFor(() -> log.toString().equals(expected));
    }

    @Test
    public void bannersLoadShowClickAndAreDestroyed() {
        String[][] cases = {{"gdt", "GDT 1001"}, {"gromore", "GroMore 2001"}, {"admob", "Google 5001"}};
        for (String[] c : cases) {
            log.setLength(0);
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(-1, 200));
            BannerAdLoader loader = new BannerAdLoader(activity, c[0], container, new ZjUser("u1", "", ""), new ZjAdListener() {
                public void onZjAdLoaded() { log.append("loaded "); }
                public void onZjAdError(ZjAdError error) { log.append("error ").append(error).append(' '); }
                public void onZjAdShow() { log.append("show "); }
                public void onZjAdClicked() { log.append("click "); }
            });
            loader.load();
            // Load and show both arrive before the click. The listener has no close method, so the
            // click is the last event logged.
            waitFor(() -> log.toString().equals("loaded show "));
            click(ActionDispatcherTest.find(container, c[1]));
            assertEquals("loaded show click ", log.toString());
            // After destroy, the looper is idled so queued work runs. The container must then hold
            // no text, and the slot key serves as the assertion message.
            loader.banner.destroyAd();
            idle();
            assertEquals(c[0], "", texts(container));
        }
    }

    static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeExpressAdsRenderIntoTheContainer() throws Exception {
        AdConfig config = new AdConfig();
        // Two ads are requested. The second one carries the label suffix -2, which the click below
        // looks for.
        config.count = 2;
        config.imageView = new View(activity);
        Object[] loaded = new Object[1];
        NativeAdLoader loader = new NativeAdLoader(activity, new AdLoadListener() {
            public void onAdLoaded(AdInfo adInfo, Object ad) { loaded[0] = ad; }
            public void onAdLoadFailed(AdInfo adInfo, int code, String msg) { log.append("fail ").append(code); }
        }, "n", AdapterRegistry.getInstance().findSlot("gromore"), config);
        loader.loadAd();
        waitFor(() -> loaded[0] != null);
        List<ZjNativeAd> ads = loader.getAd();
        assertEquals(2, ads.size());
        ZjNativeAd ad = ads.get(1);
        ad.setExpressInteractionListener(new ZjNativeAd.FeedFullVideoAdInteractionListener() {
            public void onRenderFail(View view, ZjAdError error) { log.append("renderFail ").append(error).append(' '); }
            public void onRenderSuccess(View view, float width, float height) { log.append("rendered "); }
            public void onAdShow(View view, int type) { log.append("show "); }
            public void onAdClicked(View view, int type) { log.append("click "); }
            public void onZjAdClose() { log.append("close "); }
        });
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -2));
        ad.render(container);
        // For this ad, show is reported before rendered.
        waitFor(() -> log.toString().equals("show rendered "));
        clickThenClose("GroMore 2001-2");
        waitFor(() -> log.toString().equals("show rendered click close "));
        // The test expects an eCPM of 0 for this loaded ad.
        assertEquals(0, ad.getECPM());
    }

    @Test
    public void h5RequestsReachThePageUnderTheNamesItReads() throws Exception {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        new AdRequest2(ref, "gdt", "u1", "", 1, "金币").setCallback(page()).load();
        // A plain request for the gdt slot reports load, cache, show, complete and reward with the
        // slot key before any tap. Click and close follow the user's taps.
        waitForLog("onZjAdLoaded\nonZjAdVideoCached\nonZjAdShow\nonZjAdVideoComplete\nonZjAdReward gdt\n");
        clickThenClose("GDT 1001");
        waitForLog("onZjAdLoaded\nonZjAdVideoCached\nonZjAdShow\nonZjAdVideoComplete\nonZjAdReward gdt\nonZjAdClicked\nonZjAdClosed\n");

        log.setLength(0);
        // The JSON type picks the ad form. Type 2 gives load and show with no reward; type 3 logs
        // only show up front and grants the reward on click, before close.
        new AdRequest2(ref, "{\"type\":2}", "gromore", null, null, 1).setCallback(page()).load();
        waitForLog("onZjAdLoaded\nonZjAdShow\n");
        clickThenClose("GroMore 2001");
        waitForLog("onZjAdLoaded\nonZjAdShow\nonZjAdClicked\nonZjAdClosed\n");

        log.setLength(0);
        new AdRequest2(ref, "{\"type\":3}", "gdt", null, null, 1).setCallback(page()).load();
        waitForLog("onZjAdShow\n");
        clickThenClose("GDT 1001");
        waitForLog("onZjAdShow\nonZjAdClicked\nonZjAdReward gdt\nonZjAdClosed\n");

        log.setLength(0);
        // The wechat slot reads channel 10's appId. The three requests below fail at once, each as
        // one onZjAdError line, which is why the log is asserted without waiting.
        AdapterRegistry.getInstance().load().put("channels", new JSONObject().put("10", new JSONObject().put("appId", "wx1")));
        slots.put("mini", new JSONObject().put("network", "wechat").put("placementId", "gh_1"));
        new AdRequest2(ref, "{\"type\":12}", "mini", "pages/index", null, 1).setCallback(page()).load();
        new AdRequest2(ref, "{\"type\":5}", "gdt", null, null, 1).setCallback(page()).load();
        new AdRequest2(ref, "{}", "gdt").setCallback(page()).load();
        assertEquals("onZjAdError 未安装微信\nonZjAdError 类型错误\nonZjAdError 类型错误\n", log.toString());
    }

    @Test
    public void aPageRedPacketRequestWithoutARewardListShows() {
        // Type 9 with no reward list still loads and shows.
        new AdRequest2(new WeakReference<>(activity), "{\"type\":9}", "voice", "u2", "小红", 1).setCallback(page()).load();
        waitForLog("onZjAdLoad\nonZjAdShow\n");
    }

    @Test
    public void redPacketsRewardByTheRatioOrTheStepListUntilTheDailyQuotaIsUsed() {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        // With the ratio string "0.5", the label offers 50.0 but the logged reward is 40.0. With
        // the step list "10;20;30", the first step, 10.0, is offered and granted as step 1.
        new RedAdLoader(ref, "voice", "u1", "小明", "0.5", page()).load();
        waitForLog("onZjAdLoad\nonZjAdShow\n");
        clickThenClose("读出口令领取 50.0u1");
        waitForLog("onZjAdLoad\nonZjAdShow\nonZjAdReward {\"reward\":40.0,\"step\":1,\"isMultipleReward\":false}\nonZjAdClosed\n");

        log.setLength(0);
        new RedAdLoader(ref, "voice", "u1", "小明", "10;20;30", page()).load();
        waitForLog("onZjAdLoad\nonZjAdShow\n");
        clickThenClose("读出口令领取 10.0u1");
        waitForLog("onZjAdLoad\nonZjAdShow\nonZjAdReward {\"reward\":10.0,\"step\":1,\"isMultipleReward\":false}\nonZjAdClosed\n");

        log.setLength(0);
        new RedAdLoader(ref, "voice", "u1", "小明", "0.5", page()).load();
        waitForLog("onZjAdLoad\nonZjAdShow\n");
        log.setLength(0);
        // The fourth request in this test is refused with an error, while the third still showed,
        // so the daily count persists across loader objects.
        new RedAdLoader(ref, "voice", "u1", "小明", "0.5", page()).load();
        waitForLog("onZjAdError 今日红包已抢完\n");
    }
}

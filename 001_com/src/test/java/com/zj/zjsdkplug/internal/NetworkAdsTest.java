/*
 * Drives each network adapter of the ad plug-in through load, show, click and close inside a
 * Robolectric activity, and checks the order of events that the app-side listeners record. Every
 * test shares one log builder and one loaded field. A load callback stores what loaded, the
 * helpers poll waitFor until it is set, then show the ad, find its view by its label text, click
 * it, and click the close view in the same parent. The log is cleared before each case, so each
 * assertion sees only that case's events, in order. The bid tests read back the prices and reasons
 * the adapters handed to the network objects.
 */
package com.zj.zjsdkplug.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnoren.huyingmall.AppTestBase;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.adapter.BaiduExpressAd;
import com.zj.zjsdkplug.internal.adapter.BaiduFullScreenAd;
import com.zj.zjsdkplug.internal.adapter.BaseInterstitialAd;
import com.zj.zjsdkplug.internal.adapter.GmInterstitialAdapter;
import com.zj.zjsdkplug.internal.adapter.InterstitialAdapter;
import com.zj.zjsdkplug.internal.adapter.RewardVideoAdapter;
import com.zj.zjsdkplug.internal.adapter.SigmobRewardAd;
import com.zj.zjsdkplug.internal.ads.BaseAdWrapper;
import com.zj.zjsdkplug.internal.ads.GdtInterstitialAdWrapper;
import com.zj.zjsdkplug.internal.ads.PangleSplashAdWrapper;
import com.zj.zjsdkplug.internal.ads.SplashAdWrapper;
import com.zj.zjsdkplug.internal.banner.GroMoreBannerAd;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.fullscreen.AbstractFullScreenAd;
import com.zj.zjsdkplug.internal.fullscreen.InterstitialAdAdapter;
import com.zj.zjsdkplug.internal.fullscreen.InterstitialFullAdAdapter;
import com.zj.zjsdkplug.internal.fullscreen.RewardVideoAdAdapter;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;
import com.zj.zjsdkplug.internal.rewarded.BaseRewardAd;
import com.zj.zjsdkplug.internal.rewarded.GdtFullScreenVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GdtRewardVideoAd;
import com.zj.zjsdkplug.internal.rewarded.GromoreRewardVideoAd;
import com.zj.zjsdkplug.internal.settings.AdSettings;
import com.zj.zjsdkplug.internal.splash.AdmobSplashAd;
import com.zj.zjsdkplug.internal.splash.BaseSplashAd;
import com.zj.zjsdkplug.internal.splash.GdtSplashAd;
import com.zj.zjsdkplug.internal.splash.GroMoreSplashAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NetworkAdsTest extends AppTestBase {

    /**
     * Shared by every listener and callback in the class. Helpers reset it with setLength(0)
     * before each case, so an assertion compares the whole string of space-separated event words.
     */
    final StringBuilder log = new StringBuilder();
    Activity activity;
    WeakReference<Activity> activityRef;
    /**
     * Set by the load callbacks. Helpers null it before loadAd and poll until it is non-null,
     * which is how they wait for an asynchronous load.
     */
    Object loaded;

    @Before
    public void openAnActivity() {
        // The tracker's registration is static; each test has a new application to follow.
        ActivityTracker.registered = false;
        // Runs for every test after the flag reset, so the SDK starts against this test's
        // application.
        ZjSdk.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adapters that take a weak reference get this one. The strong activity field keeps the
        // referent reachable, so the reference is not cleared during a test.
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Builds a slot whose only setting is the placement id. The id decides the label on the
     * returned ad's view: slot("1001") with a GDT adapter gives a view labelled "GDT 1001".
     */
    static AdInfo slot(String placementId) throws Exception {
        return new AdInfo(new JSONObject().put("placementId", placementId));
    }

    /** The app's listener: it notes every event. */
    class Listener implements ZjInterstitialAdListener, ZjAdRewardListener, ZjRewardVideoAdListener {
        public void onZjAdLoaded() { log.append("loaded "); }
        public void onZjAdShow() { log.append("show "); }
        public void onZjAdClicked() { log.append("click "); }
        public void onZjAdClosed() { log.append("close "); }
        public void onZjAdError(ZjAdError error) { log.append("error ").append(error).append(' '); }
        public void onZjAdReward() { log.append("reward "); }
        /**
         * Loaded-with-id, cache and trade-id events log nothing, so the expected strings hold only
         * show, click, reward, complete, close and errors.
         */
        public void onZjAdLoaded(String id) { }
        public void onZjAdVideoCached() { }
        public void onZjAdShowError(ZjAdError error) { log.append("error ").append(error).append(' '); }
        public void onZjAdClick() { log.append("click "); }
        public void onZjAdVideoComplete() { log.append("complete "); }
        /**
         * The id follows the word reward. In the rewarded tests it is the slot's placement id, for
         * example "reward 1001".
         */
        public void onZjAdReward(String tradeId) { log.append("reward ").append(tradeId).append(' '); }
        public void onZjAdTradeId(String tradeId, String extra, boolean verified) { }
        public void onZjAdClose() { log.append("close "); }
    }

    <T> AdLoadCallback<T> callback() {
        // A success stores the loader itself in loaded. A failure logs only its code, e.g. "fail
        // 4001 ", and leaves loaded null, so waiting on loaded would not end after a failure.
        return new AdLoadCallback<T>() {
            public void onLoadSuccess(Object loader) { loaded = loader; }
            public void onLoadFail(Object loader, int code, String msg) { log.append("fail ").append(code).append(' '); }
        };
    }

    /**
     * Finds the ad's view by its label anywhere under the given group and clicks it. It then
     * clicks the view labelled 关闭 among that view's siblings, so the close control must share the
     * ad view's parent.
     */
    void clickThenClose(String label, ViewGroup in) {
        View ad = ActionDispatcherTest.find(in, label);
        click(ad);
        click(ActionDispatcherTest.find((ViewGroup) ad.getParent(), "关闭"));
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Runs one full v2 interstitial cycle and returns its log. The load must finish before
     * createAd, and isValid is asserted before show. With a null label the test neither clicks nor
     * closes, so the log holds only what the adapter reports by itself.
     */
    String interstitial(BaseInterstitialAd adapter, String label) {
        log.setLength(0);
        loaded = null;
        adapter.loadAd();
        waitFor(() -> loaded != null);
        ZJInterstitialAd ad = adapter.createAd();
        ad.setInteractionListener(new Listener());
        assertTrue(ad.isValid());
        ad.showAd(activity);
        if (label != null) {
            clickThenClose(label, content());
        }
        return log.toString();
    }

    @Test
    public void v2InterstitialsShowClickCloseAndRewardWhereTheAdapterGrantsIt() throws Exception {
        AdSettings sound = new AdSettings(true);
        // The last constructor argument changes when the reward comes. With 0 it follows the click
        // ("show click reward close"); with 2 it comes right after show, before the click.
        InterstitialAdapter gdt = new InterstitialAdapter(activityRef, callback(), "i", slot("1001"), sound, true, 0);
        assertEquals("show click reward close ", interstitial(gdt, "GDT 1001"));
        InterstitialAdapter gdtReward = new InterstitialAdapter(activityRef, callback(), "i", slot("1001"), sound, true, 2);
        assertEquals("show reward click close ", interstitial(gdtReward, "GDT 1001"));
        assertEquals("show reward click close ",
                interstitial(new RewardVideoAdapter(activityRef, callback(), "i", slot("1002"), sound, true), "GDT 1002"));
        assertEquals("show click reward close ",
                interstitial(new GmInterstitialAdapter(activityRef, callback(), "i", slot("2001"), sound, true), "GroMore 2001"));
        assertEquals("show click reward close ",
                interstitial(new BaiduExpressAd(callback(), "i", slot("3001"), sound, true), "Baidu 3001"));
        assertEquals("show click reward close ",
                interstitial(new BaiduFullScreenAd(callback(), "i", slot("3002"), sound, true), "Baidu 3002"));
        // No label is given, so the test never clicks, yet the log still reaches reward and close.
        assertEquals("show reward close ", interstitial(new SigmobRewardAd(callback(), "i", slot("4001"), sound, true), null));

        log.setLength(0);
        // An empty placement id makes the load fail. The test waits on the log rather than on
        // loaded, because loaded stays null on failure; the expected code is 4001.
        new InterstitialAdapter(activityRef, callback(), "i", slot(""), sound, true, 0).loadAd();
        waitFor(() -> log.length() > 0);
        assertEquals("fail 4001 ", log.toString());
    }

    @Test
    public void dismissingTheDownloadPromptCancelsTheDownload() throws Exception {
        AdInfo slot = new AdInfo(new JSONObject().put("placementId", "1001")
                .put("settings", new JSONObject().put("downloadConfirm", true)));
        InterstitialAdapter gdt = new InterstitialAdapter(activityRef, callback(), "i", slot, new AdSettings(true), true, 0);
        gdt.loadAd();
        waitFor(() -> loaded != null);
        // Kept before show so the test can reach the network's download-confirmation listener
        // directly.
        UnifiedInterstitialAD network = gdt.interstitialAd;
        gdt.createAd().showAd(activity);
        // the user taps the ad's download button: the network asks before downloading
        network.downloadConfirmListener.onDownloadConfirm(activity, 0, "", new DownloadConfirmCallBack() {
            public void onConfirm() { log.append("confirm "); }
            public void onCancel() { log.append("cancel "); }
        });
        // Backing out of the newest dialog dismisses the prompt. Idling the main looper then runs
        // the queued callback, so the log reads cancel and never confirm.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel ", log.toString());
    }

    @Test
    public void bidResultsReachTheNetworksWithTheirFormattedPrices() throws Exception {
        AdSettings sound = new AdSettings(true);
        InterstitialAdapter gdt = new InterstitialAdapter(activityRef, callback(), "i", slot("1001"), sound, true, 0);
        gdt.loadAd();
        waitFor(() -> loaded != null);
        // For GDT, a win takes its price from the third argument (250). A loss takes its price
        // from the second argument (300), and loss reason 7 reaches the network as 10001.
        gdt.sendBidResult(true, 0, 250, 0, 0);
        assertEquals(250, gdt.interstitialAd.winPrice);
        assertEquals(250, gdt.getWinPrice());
        gdt.sendBidResult(false, 300, 0, 0, 7);
        assertEquals(300, gdt.interstitialAd.lossPrice);
        assertEquals(10001, gdt.interstitialAd.lossReason);

        BaiduExpressAd baidu = new BaiduExpressAd(callback(), "i", slot("3001"), sound, true);
        baidu.loadAd();
        // Baidu receives strings. Loss reason 1 becomes "203", and the second argument, 500,
        // becomes the ecpm in the loss map. A win's third argument becomes the string "260".
        baidu.sendBidResult(false, 500, 0, 400, 1);
        assertEquals("203", baidu.ad.lossReason);
        assertEquals(500, baidu.ad.lossInfo.get("ecpm"));
        baidu.sendBidResult(true, 0, 260, 0, 0);
        assertEquals("260", baidu.ad.winPrice);

        SigmobRewardAd sigmob = new SigmobRewardAd(callback(), "i", slot("4001"), sound, true);
        sigmob.loadAd();
        // Sigmob's win map gets the second argument as AUCTION_PRICE "400", and 240 rather than
        // the third argument 250 as HIGHEST_LOSS_PRICE. Its loss map holds the reason as "2" and
        // the fourth argument, 380, as AUCTION_PRICE.
        sigmob.sendBidResult(true, 400, 250, 0, 0);
        assertEquals("400", sigmob.ad.winInfo.get("AUCTION_PRICE"));
        assertEquals(240, sigmob.ad.winInfo.get("HIGHEST_LOSS_PRICE"));
        sigmob.sendBidResult(false, 0, 0, 380, 2);
        assertEquals("2", sigmob.ad.lossInfo.get("LOSS_REASON"));
        assertEquals("380", sigmob.ad.lossInfo.get("AUCTION_PRICE"));

        loaded = null;
        // The v1 splash wrapper reports loads through an AdLoadListener. Its bid call passes
        // reason 1 and price 320 through unchanged.
        SplashAdWrapper splash = new SplashAdWrapper(activity, loadListener(), null, "s", slot("1003"), 0);
        splash.loadAd();
        waitFor(() -> loaded != null);
        splash.sendBidNotification(false, 320, 0, 0, 1);
        assertEquals(1, splash.splashAd.lossReason);
        assertEquals(320, splash.splashAd.lossPrice);
    }

    /**
     * Same cycle as interstitial, but for splash ads. The ad is shown into a full-size container
     * added to the content view, and the label is searched from the content root so it is found
     * inside that container.
     */
    void splash(BaseSplashAd splashAd, String label) {
        log.setLength(0);
        loaded = null;
        splashAd.loadAd();
        waitFor(() -> loaded != null);
        ZJSplashAd ad = splashAd.createSplashAd();
        ad.setInteractionListener(new Listener());
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        ad.show(container);
        clickThenClose(label, content());
    }

    @Test
    public void v2SplashAdsShowInTheContainer() throws Exception {
        splash(new GdtSplashAd(activityRef, callback(), "s", slot("1001")), "GDT 1001");
        assertEquals("show click close ", log.toString());
        splash(new GroMoreSplashAd(activityRef, callback(), "s", slot("2001")), "GroMore 2001");
        assertEquals("show click close ", log.toString());
        splash(new AdmobSplashAd(activityRef, callback(), "s", slot("5001")), "Google 5001");
        assertEquals("show click close ", log.toString());
    }

    /**
     * Besides the cycle, asserts that the ad is no longer valid once shown and closed. It returns
     * the ad so a caller can feed further network events into it.
     */
    ZJRewardedAd rewarded(BaseRewardAd rewardAd, String label) {
        log.setLength(0);
        loaded = null;
        rewardAd.loadAd();
        waitFor(() -> loaded != null);
        ZJRewardedAd ad = rewardAd.createAdapter();
        ad.setInteractionListener(new Listener());
        assertTrue(ad.isValid());
        ad.showAd(activity);
        clickThenClose(label, content());
        assertFalse(ad.isValid());
        return ad;
    }

    @Test
    public void v2RewardedAdsGrantTheReward() throws Exception {
        AdRequestConfig config = new AdRequestConfig();
        config.userId = "u1";
        rewarded(new GdtRewardVideoAd(callback(), "r", slot("1001"), config), "GDT 1001");
        assertEquals("show complete reward 1001 click close ", log.toString());
        rewarded(new GdtFullScreenVideoAd(activityRef, callback(), "r", slot("1002"), config, 2), "GDT 1002");
        assertEquals("show complete reward 1002 click close ", log.toString());
        ZJRewardedAd gromore = rewarded(new GromoreRewardVideoAd(activityRef, callback(), "r", slot("2001"), config), "GroMore 2001");
        assertEquals("show complete reward 2001 click close ", log.toString());
        // A reward that the network's check refuses is not granted.
        log.setLength(0);
        ((GMRewardedAdListener) gromore).onRewardVerify(new RewardItem(false));
        // An unverified reward item adds nothing to the log, not even an error.
        assertEquals("", log.toString());
    }

    AdLoadListener loadListener() {
        return new AdLoadListener() {
            public void onAdLoaded(AdInfo adInfo, Object ad) { loaded = ad; }
            public void onAdLoadFailed(AdInfo adInfo, int code, String msg) { log.append("fail ").append(code).append(' '); }
        };
    }

    /**
     * The v1 event callback. Unlike the v2 Listener it also logs exposure, and it logs a show
     * failure by its numeric code.
     */
    AdEventCallback events() {
        return new AdEventCallback() {
            public void onAdShow(AdInfo adInfo) { log.append("show "); }
            public void onAdShowFail(AdInfo adInfo, int code, String msg) { log.append("error ").append(code).append(' '); }
            public void onAdClick(AdInfo adInfo) { log.append("click "); }
            public void onAdVideoComplete(AdInfo adInfo) { log.append("complete "); }
            public void onAdReward(AdInfo adInfo, Map<String, Object> extra) { log.append("reward "); }
            public void onAdExposure(AdInfo adInfo, Object extra) { log.append("exposure "); }
            public void onAdClose(AdInfo adInfo) { log.append("close "); }
        };
    }

    @Test
    public void v1SplashWrappersShowInTheContainer() throws Exception {
        // Each row pairs the label of the wrapper at the same index with its expected log. GDT
        // 1002 goes through the interstitial wrapper and also reports exposure. The last splash
        // wrapper, built with mode 1, adds a reward before the click.
        String[][] cases = {{"GDT 1001", "show click close "}, {"GDT 1002", "show exposure click close "},
                {"GroMore 2001", "show click close "}, {"GDT 1003", "show reward click close "}};
        BaseAdWrapper[] wrappers = {new SplashAdWrapper(activity, loadListener(), events(), "s", slot("1001"), 0),
                new GdtInterstitialAdWrapper(activity, loadListener(), events(), "s", slot("1002")),
                new PangleSplashAdWrapper(activity, loadListener(), events(), "s", slot("2001")),
                new SplashAdWrapper(activity, loadListener(), events(), "s", slot("1003"), 1)};
        for (int i = 0; i < wrappers.length; i++) {
            log.setLength(0);
            loaded = null;
            wrappers[i].loadAd();
            waitFor(() -> loaded != null);
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
            wrappers[i].show(container);
            clickThenClose(cases[i][0], content());
            assertEquals(cases[i][1], log.toString());
        }
        assertEquals(1, ((SplashAdWrapper) wrappers[3]).rewardMode);
        // The GroMore SDK refuses a second show of one splash; the caller hears of it.
        log.setLength(0);
        // The wrapper at index 2 was already shown once in the loop above, so this call is its
        // second show.
        wrappers[2].show(new FrameLayout(activity));
        assertEquals("error 40041 ", log.toString());
    }

    @Test
    public void groMoreBannerShowsTheAdOfEachLoadAndReportsAShowFailureAsOne() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, 200));
        GroMoreBannerAd banner = new GroMoreBannerAd(loadListener(), activity, "b", slot("2001"), events(), container, new AdParams());
        // Loads and shows twice on one banner object. Each show must put the current bannerAd's
        // view first in the container, and destroyAd between rounds clears the way for the next
        // load.
        for (int i = 0; i < 2; i++) {
            loaded = null;
            banner.loadAd();
            waitFor(() -> loaded != null);
            banner.showAd();
            assertSame(banner.bannerAd.getBannerView(), container.getChildAt(0));
            banner.destroyAd();
        }
        log.setLength(0);
        // The failure goes straight into the banner's listener method and reaches the event
        // callback as its code alone.
        banner.onAdShowFail(new com.bytedance.msdk.api.AdError(40041, "广告未加载或已展示"));
        assertEquals("error 40041 ", log.toString());
    }

    @Test
    public void v1FullScreenAdaptersShowAndReportWhatHappens() throws Exception {
        // Rows match the adapters by index. Complete, click and reward come in a different order
        // for each network, which is why each adapter has its own expected string.
        String[][] cases = {{"GroMore 2001", "show complete click reward close "},
                {"Google 5001", "show click reward close "}, {"GDT 1001", "show complete reward click close "}};
        AbstractFullScreenAd[] ads = {new InterstitialFullAdAdapter(activity, loadListener(), events(), "f", slot("2001"), true),
                new InterstitialAdAdapter(activity, loadListener(), events(), "f", slot("5001")),
                new RewardVideoAdAdapter(activity, loadListener(), events(), "f", slot("1001"), new AdSettings(true))};
        for (int i = 0; i < ads.length; i++) {
            log.setLength(0);
            loaded = null;
            ads[i].loadAd();
            waitFor(() -> loaded != null);
            ads[i].show(activity);
            clickThenClose(cases[i][0], content());
            assertEquals(cases[i][1], log.toString());
        }

        log.setLength(0);
        // A fresh adapter shown without loadAd reports a show error with code 993003 rather than
        // throwing.
        new InterstitialFullAdAdapter(activity, loadListener(), events(), "f", slot("2001"), true).show(activity);
        assertEquals("error 993003 ", log.toString());
        RewardVideoAdAdapter gdt = (RewardVideoAdAdapter) ads[2];
        log.setLength(0);
        // A GDT playback error after showing is passed on as a show failure carrying the network's
        // own code.
        gdt.onError(new com.qq.e.comm.util.AdError(5002, "视频播放错误"));
        assertEquals("error 5002 ", log.toString());
    }
}

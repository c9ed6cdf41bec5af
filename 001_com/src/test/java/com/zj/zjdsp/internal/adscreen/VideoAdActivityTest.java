/*
 * Drives the H5 reward video screen through its JavaScript bridge. The test loads the reward-h5
 * unit, starts the proxy activity from the intent that showAd sent, takes the bridge registered as
 * ZJSdk and calls its methods as the page would. Page calls must reach the reward listener in
 * order, and the scripts registered for pause, resume and close must run on the matching lifecycle
 * events.
 */
package com.zj.zjdsp.internal.adscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.internal.ads.RewardVideoAdProvider;
import com.zj.zjdsp.internal.web.JsBridge;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

public class VideoAdActivityTest extends AdTestBase {

    @Test
    public void thePageCallsReachTheAdListenerAndThePageEventsRunTheRegisteredScript() {
        RewardVideoAdProvider provider = new RewardVideoAdProvider(activity, "reward-h5", record(ZjDspRewardVideoAdListener.class), true);
        provider.loadAdDefault();
        waitFor(() -> calls.contains("onRewardVideoAdLoaded"));
        provider.showAd(activity);
        ActivityController<BaseProxyActivity> host = Robolectric.buildActivity(BaseProxyActivity.class, nextStarted()).setup();
        VideoAdActivity screen = (VideoAdActivity) host.get().target;
        // The ad's web view wraps a platform WebView, so the shadow is taken from that inner view.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) screen.adView.webView.getView()).getView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(provider.adList.get(0).video.url, shadow.getLastLoadedUrl());
        JsBridge page = (JsBridge) shadow.getJavascriptInterface("ZJSdk");

        page.setEventAndAction("onPause", "paused()");
        page.setEventAndAction("onResume", "resumed()");
        page.setEventAndAction("onClose", "closed()");
        page.onPageLoad();
        // setTitle("3") turns into the title-bar text, with 3 as the seconds left.
        page.setTitle("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("继续浏览3秒完成任务", screen.adView.titleBar.titleView.getText().toString());
        page.onAdReward("{\"reason\":\"watched\"}");
        page.onAdClick();
        Intent[] landing = new Intent[1];
        waitFor(() -> (landing[0] = nextStarted()) != null);
        // The click starts the proxy activity with the landing page's class name in the TA extra.
        assertEquals(WebAdActivity.class.getName(), landing[0].getStringExtra("TA"));
        host.pause();
        assertEquals("paused()", shadow.getLastEvaluatedJavascript());
        host.resume();
        assertEquals("resumed()", shadow.getLastEvaluatedJavascript());
        // Skipping finishes the screen and runs the close script, and the server has to record it
        // as close_linear, never as skip.
        page.onAdSkip("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.get().isFinishing());
        assertEquals("closed()", shadow.getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("onRewardVideoAdVideoCached", "onRewardVideoAdLoaded", "onRewardVideoAdShow",
                "onRewardVideoAdReward", "onRewardVideoAdClick", "onRewardVideoAdClose"), calls);
        waitFor(() -> ads.count("name", "close_linear") == 1);
        assertEquals(0, ads.count("name", "skip"));
        host.destroy();
        // Registering a script after the host has been destroyed must not throw.
        page.setEventAndAction("onClose", "closed()");
    }
}

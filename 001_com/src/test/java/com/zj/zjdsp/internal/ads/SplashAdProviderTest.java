/*
 * Tests the splash provider's two paths: fetchAndShow straight into a container, and fetchAd
 * followed later by showAd. It also tests the pause and resume timing of the countdown timer. Each
 * path must end with onSplashAdDismissed and an empty container, either when the countdown runs
 * out or when the skip button is tapped. Errors are checked for a unit with no ad and for
 * showAd(null). A click whose listener finishes the activity must still open the landing page.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.util.CountDownTimer2;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

public class SplashAdProviderTest extends AdTestBase {

    @Test
    public void fetchAndShowRendersIntoTheContainerAndClosesWhenTheCountdownEnds() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdProvider provider = new SplashAdProvider(activity, "splash-1", record(ZjDspSplashAdListener.class), 3000);
        // The close delay is 3 s, so the skip label starts at 3, and 3 s of looper time further
        // down ends the countdown and dismisses the ad.
        provider.setCloseDelay(3);
        provider.fetchAndShow(container);
        waitFor(() -> calls.contains("onSplashAdShow"));
        assertEquals(1, container.getChildCount());
        assertEquals("跳过 3", texts(container).trim());
        // The first request the server received has to carry the app id app-1 and psr=1.
        assertEquals("app-1", ads.received().get(0).get("appid"));
        assertEquals("1", ads.received().get(0).get("psr"));
        waitFor(() -> ads.count("event", "onVisible") == 1 && ads.count("path", "/notice/impress") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShow", "onSplashAdDismissed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aCountdownResumedBeforeItsNextTickKeepsOneTickASecond() {
        int[] ticks = new int[1];
        // The timer runs 10 s in 1 s ticks. Pausing and resuming before the next tick is due must
        // not add ticks, and five in total is what this sequence has to give.
        CountDownTimer2 timer = new CountDownTimer2(10000, 1000) {
            public void onTick(long untilFinishedMillis) { ticks[0]++; }
            public void onFinish() { }
        }.start();
        shadowOf(Looper.getMainLooper()).idle();
        timer.pause();
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(5, ticks[0]);
    }

    @Test
    public void fetchedAdShowsLaterAndTheSkipButtonClosesIt() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdProvider provider = new SplashAdProvider(activity, "splash-1", record(ZjDspSplashAdListener.class), 3000);
        provider.fetchAd();
        waitFor(() -> calls.contains("onSplashAdLoaded"));
        assertEquals(0, container.getChildCount());
        provider.showAd(container);
        // The root's second child is the skip button; the click test taps the first child, the ad
        // area.
        click(((ViewGroup) container.getChildAt(0)).getChildAt(1));
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShow", "onSplashAdDismissed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aClickWhoseCallerClosesTheScreenStillOpensTheLandingPage() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ZjDspSplashAdListener recorded = record(ZjDspSplashAdListener.class);
        // The proxy wraps the recording listener so that onSplashAdClicked finishes the activity
        // before the call is recorded, just as an app leaving its splash screen on a click would.
        ZjDspSplashAdListener closing = (ZjDspSplashAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ZjDspSplashAdListener.class}, (proxy, method, a) -> {
                    if (method.getName().equals("onSplashAdClicked")) {
                        activity.finish();
                    }
                    return method.invoke(recorded, a);
                });
        new SplashAdProvider(activity, "splash-1", closing, 3000).fetchAndShow(container);
        waitFor(() -> calls.contains("onSplashAdShow"));
        click(((ViewGroup) container.getChildAt(0)).getChildAt(0));
        follow(BaseProxyActivity.class);
        waitFor(() -> ads.count("event", "EVENT_PAGE_OPEN") == 1);
        // Finishing the caller's activity in the middle of the click must not make the landing
        // page fail to open.
        assertEquals(0, ads.count("event", "EVENT_PAGE_OPEN_FAIL"));
    }

    @Test
    public void noAdInTheInventoryAndAnEmptyContainerAreErrors() {
        new SplashAdProvider(activity, "splash-none", record(ZjDspSplashAdListener.class), 3000).fetchAd();
        waitFor(() -> calls.contains("onSplashAdError"));
        assertSame(AdErrors.NO_AD, args.get("onSplashAdError")[0]);

        // Clearing calls keeps the first provider's callbacks out of the second part's checks.
        calls.clear();
        SplashAdProvider provider = new SplashAdProvider(activity, "splash-1", record(ZjDspSplashAdListener.class), 3000);
        provider.fetchAd();
        waitFor(() -> calls.contains("onSplashAdLoaded"));
        // A null container is rejected with the CONTAINER_EMPTY constant.
        provider.showAd(null);
        assertSame(AdErrors.CONTAINER_EMPTY, args.get("onSplashAdError")[0]);
    }
}

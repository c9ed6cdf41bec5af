/*
 * Loads a banner through BannerLoader with a recording listener, shows it in a FrameLayout, and
 * then checks refresh, click and close. The evidence is the listener calls and the requests the ad
 * server received. The calls list keeps every callback in arrival order, so the last assertion
 * fixes the whole sequence.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.act.BaseProxyActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class BannerLoaderTest extends AdTestBase {

    @Test
    public void bannerShowsInTheContainerRefreshesClicksAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The recording proxy appends each listener method name to calls and keeps its arguments
        // in args.
        BannerLoader loader = new BannerLoader(activity, "banner-1", record(ZjDspBannerAdListener.class));
        loader.loadAd();
        waitFor(() -> calls.contains("onBannerAdLoaded"));
        // showBanner is called only after onBannerAdLoaded has been recorded.
        loader.showBanner(container);
        View first = container.getChildAt(0);

        // Advancing the main looper clock by 15 seconds produces exactly one refresh here: a
        // second ad request and a second onBannerAdShow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> Collections.frequency(calls, "onBannerAdShow") == 2);
        // Requests to /ad without an event key are ad fetches, so a count of 2 means one load plus
        // one refresh.
        assertEquals(2, ads.received().stream().filter(c -> "/ad".equals(c.get("path")) && !c.containsKey("event")).count());
        assertEquals(1, container.getChildCount());
        // The refresh swaps in a new view instead of adding a second one.
        assertNotSame(first, container.getChildAt(0));

        // Child 0 is the ad content. Clicking it starts BaseProxyActivity, which follow steps
        // through.
        click(((ViewGroup) container.getChildAt(0)).getChildAt(0));
        follow(BaseProxyActivity.class);
        // Child 1 is the close control, which removes the banner from the container.
        click(((ViewGroup) container.getChildAt(0)).getChildAt(1));
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onBannerAdLoaded", "onBannerAdShow", "onBannerAdShow", "onBannerAdClick", "onBannerAdClose"), calls);
    }
}

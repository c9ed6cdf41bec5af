/*
 * Requests two feed ads of width 300 with height 0, renders the first, and checks three things:
 * the request fields, the rendered view's text and eCPM, and that its exposure is reported once.
 * args keeps each listener method's last arguments by name, which is how the loaded list and the
 * render result are read back.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspSize;

import org.junit.Test;

import java.util.List;

public class FeedAdProviderTest extends AdTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void feedAdsOfASizeRenderAndReportTheirExposureOnceShown() {
        FeedAdProvider provider = new FeedAdProvider(activity, "feed-1", record(ZjDspFeedAdProvider.FeedAdProviderListener.class));
        // A height of 0 leaves image_height out of the request, so exactly one request carries
        // image_width alone.
        provider.setAdSize(new ZjDspSize(300, 0));
        provider.loadAds(2);
        waitFor(() -> calls.contains("onFeedAdLoaded"));
        // The requested count of 2 arrives as the string "2" in ad_num.
        assertEquals("2", ads.received().get(0).get("ad_num"));
        assertEquals(1, ads.received().stream().filter(c -> c.containsKey("image_width") && !c.containsKey("image_height")).count());
        List<ZjDspFeedAd> feed = (List<ZjDspFeedAd>) args.get("onFeedAdLoaded")[0];
        assertEquals(2, feed.size());

        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);
        feed.get(0).setAdListener(record(ZjDspFeedAdListener.class));
        feed.get(0).render();
        // onFeedAdRenderSucceed passes the ad first and its rendered view second.
        assertSame(feed.get(0), args.get("onFeedAdRenderSucceed")[0]);
        View view = (View) args.get("onFeedAdRenderSucceed")[1];
        assertEquals("信息流一\n信息流一的说明\n", texts(view));
        assertEquals(100, feed.get(0).getEcpm());
        // Attaching the view and idling the main looper makes it visible, which is reported as one
        // onVisible event.
        list.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ads.count("event", "onVisible") == 1);
        // A second layout pass must not report the exposure again, so the count stays at 1.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ads.count("event", "onVisible"));
        // The exposure event names the first ad's item id, e1.
        assertEquals("e1", ads.received().stream().filter(c -> "onVisible".equals(c.get("event"))).findFirst().get().get("ad_item_id"));
    }
}

/*
 * Requests two full-screen feed video ads and renders each one. The first produces a view that
 * getAdView also returns. The second fails, and the exact MATERIAL_LOAD_ERROR constant arrives as
 * onRenderFail's second argument.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.internal.error.AdErrors;

import org.junit.Test;

import java.util.List;

public class FeedFullVideoLoaderTest extends AdTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void eachAdRendersItsVideoOrFailsWithoutOne() {
        new FeedFullVideoLoader(activity, "fullfeed-1", record(ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener.class))
                .requestAdWithCount(2);
        waitFor(() -> calls.contains("onFeedAdLoaded"));
        List<ZjDspFeedFullVideoAd> feed = (List<ZjDspFeedFullVideoAd>) args.get("onFeedAdLoaded")[0];
        assertEquals(2, feed.size());
        // Each ad gets its own recorder, but both write to the shared args map, which is keyed by
        // method name. One ad succeeds and the other fails, so their entries never overwrite each
        // other.
        feed.get(0).setAdListener(record(ZjDspFeedFullVideoAdListener.class));
        feed.get(0).render();
        assertNotNull(args.get("onRenderSuccess")[0]);
        assertSame(args.get("onRenderSuccess")[0], feed.get(0).getAdView());
        feed.get(1).setAdListener(record(ZjDspFeedFullVideoAdListener.class));
        feed.get(1).render();
        // assertSame requires that exact constant instance, not just an equal error.
        assertSame(AdErrors.MATERIAL_LOAD_ERROR, args.get("onRenderFail")[1]);
    }
}

/*
 * Drives the interstitial loader end to end in a Robolectric test: load a unit, wait for the
 * loaded callback, show the dialog, then tap inside its content to check the callback order and
 * the reports counted through ads. The helper show() has to run loadAd and wait for
 * onInterstitialAdLoaded before showAd, so the dialog exists when it is read back. A unit that has
 * no interstitial must fail with the NO_AD error.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.internal.adscreen.WebAdActivity;
import com.zj.zjdsp.internal.error.AdErrors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class InterstitialLoaderTest extends AdTestBase {

    /**
     * Returns the dialog that showAd opened, read back as the latest dialog, after asserting that
     * it is on screen.
     */
    private Dialog show() {
        InterstitialLoader loader = new InterstitialLoader(activity, "interstitial-1", record(ZjDspInterstitialAdListener.class));
        loader.loadAd();
        waitFor(() -> calls.contains("onInterstitialAdLoaded"));
        loader.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void clickOpensTheLandingPageAndClosesTheDialog() {
        ViewGroup content = (ViewGroup) show().findViewById(android.R.id.content);
        // The first child of the dialog's root view is the ad's click area; the close test taps
        // the second child, the close button.
        click(((ViewGroup) content.getChildAt(0)).getChildAt(0));
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClick", "onInterstitialAdClose"), calls);
        BaseProxyActivity page = follow(BaseProxyActivity.class);
        assertTrue(page.target instanceof WebAdActivity);
        waitFor(() -> ads.count("event", "EVENT_CLICK") == 1 && ads.count("path", "/notice/click") == 1);
    }

    @Test
    public void closeButtonClosesTheDialog() {
        Dialog dialog = show();
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClose"), calls);
    }

    @Test
    public void noAdIsAnError() {
        // The splash-1 unit, which the splash tests load without trouble, gives no ad when asked
        // for as an interstitial, so the error callback receives the NO_AD constant itself
        // (assertSame, not equals).
        new InterstitialLoader(activity, "splash-1", record(ZjDspInterstitialAdListener.class)).loadAd();
        waitFor(() -> calls.contains("onInterstitialAdError"));
        assertSame(AdErrors.NO_AD, args.get("onInterstitialAdError")[0]);
    }
}

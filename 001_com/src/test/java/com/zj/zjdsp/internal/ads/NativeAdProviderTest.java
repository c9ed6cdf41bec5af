/*
 * Tests the native ad provider against four ads served for one unit and follows each one's click
 * path: an H5 landing page inside the proxy activity, a deep link into an installed app, a
 * download behind a confirm dialog that then installs through the file provider, and a hand-off to
 * the WeChat SDK. load() asks for four ads and waits for onNativeAdLoaded. bind() puts one ad into
 * a fresh content view and idles the main looper before any click. Assertions read listener
 * callbacks by name from calls and server reports through ads.
 */
package com.zj.zjdsp.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zj.zjdsp.AdTestBase;
import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.act.BaseProxyActivity;
import com.zj.zjdsp.internal.adscreen.WebAdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdProviderTest extends AdTestBase {

    /** Loads the four native ads of the inventory (H5, installed app, app to download, WeChat mini-program). */
    @SuppressWarnings("unchecked")
    private List<ZjDspNativeAd> load() {
        // Asks for up to four ads; the first test checks that exactly four come back, and the
        // other tests pick one by its index.
        new NativeAdProvider(activity, "native-1", record(ZjDspNativeAdProvider.NativeAdProviderListener.class)).loadAds(4);
        waitFor(() -> calls.contains("onNativeAdLoaded"));
        return (List<ZjDspNativeAd>) args.get("onNativeAdLoaded")[0];
    }

    /** Binds the ad to a container in the screen with one click view, and returns that view. */
    private View bind(ZjDspNativeAd ad) {
        FrameLayout container = new FrameLayout(activity);
        Button button = new Button(activity);
        // -1 is MATCH_PARENT, so the button fills the container's width at a height of 200 px and
        // has a nonzero size once laid out.
        container.addView(button, new FrameLayout.LayoutParams(-1, 200));
        activity.setContentView(container);
        ad.setAdListener(record(ZjDspNativeAdListener.class));
        ad.bindView(container, new ArrayList<>(Collections.singletonList(button)));
        // Idling runs the work that setContentView and bindView posted to the main looper before
        // the test carries on.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void nativeAdReportsItsExposureOnceAndItsClickOpensTheH5LandingPage() {
        List<ZjDspNativeAd> ads4 = load();
        assertEquals(4, ads4.size());
        ZjDspNativeAd ad = ads4.get(0);
        assertEquals("网页广告", ad.getTitle());
        assertEquals("网页广告的说明", ad.getDesc());
        assertTrue(ad.getLogo().endsWith("/media/n1-logo.png"));
        assertTrue(ad.getImage().endsWith("/media/n1.png"));
        View button = bind(ad);
        waitFor(() -> ads.count("event", "onVisible") == 1);
        // A second layout pass after the first onVisible report must not raise onAdShow again, so
        // the frequency check counts it exactly once.
        button.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(calls, "onAdShow"));

        click(button);
        BaseProxyActivity host = follow(BaseProxyActivity.class);
        WebAdActivity page = (WebAdActivity) host.target;
        assertTrue(calls.contains("onAdClicked"));
        // The landing page is derived from the image URL: an image ending in /media/n1.png must
        // give a page at the same URL ending in /media/n1-landing.html.
        assertEquals(ad.getImage().replace("n1.png", "n1-landing.html"), page.advert.clickAction.page);
        ViewGroup content = host.findViewById(android.R.id.content);
        // The web view has to be the first child of the host's content root and must have loaded
        // exactly that landing page.
        assertSame(page.webView, content.getChildAt(0));
        assertEquals(page.advert.clickAction.page, shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
        assertFalse(host.isFinishing());
        assertNotNull(host.getSupportActionBar());
        waitFor(() -> ads.count("event", "EVENT_PAGE_OPEN") == 1);
    }

    @Test
    public void aTapOnTheContainerGivenAsItsOwnClickViewOpensTheLandingPage() {
        ZjDspNativeAd ad = load().get(0);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.setAdListener(record(ZjDspNativeAdListener.class));
        // The container serves as its own click view, so the touch events below go straight to it
        // rather than to a child.
        ad.bindView(container, new ArrayList<>(Collections.singletonList(container)));
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A DOWN at (20, 20) followed 50 ms later by an UP at the same point, both with the same
        // down time, forms a single tap.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onAdClicked"));
        assertTrue(follow(BaseProxyActivity.class).target instanceof WebAdActivity);
    }

    @Test
    public void installedAppOpensItsDeepLink() {
        PackageInfo info = new PackageInfo();
        info.packageName = "example.game.installed";
        shadowOf(activity.getPackageManager()).installPackage(info);
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = info.packageName;
        game.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplegame://open")), game);
        click(bind(load().get(1)));
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the started intent out of waitFor.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("examplegame://open", started[0].getDataString());
        waitFor(() -> ads.count("path", "/api/v2/events/dpl_succ") == 1);
    }

    @Test
    public void appNotInstalledDownloadsAfterTheConfirmDialogAndInstallsThroughTheFileProvider() {
        click(bind(load().get(2)));
        waitFor(() -> calls.contains("onDownloadConfirmDialogShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's root holds the action button as its second child, and its label
        // changes after each tap, as the three text checks trace.
        Button button = (Button) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("开始下载", button.getText().toString());
        click(button);
        assertEquals("下载中", button.getText().toString());
        // The download is awaited by polling for the APK under filesDir/zjdsp, and only then does
        // a second tap start the install intent.
        waitFor(() -> new File(activity.getFilesDir(), "zjdsp/example-game.apk").exists());
        click(button);
        assertEquals("立即安装", button.getText().toString());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a content: URI from the app's file provider, not a file path, and it
        // keeps the file's path under zjdsp.
        assertEquals("content://com.garnoren.huyingmall.zjdsp.fileprovider/zjdsp/example-game.apk", install.getDataString());
        dialog.dismiss();
        // Idling lets any work posted by dismiss run before the dismiss callback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onDownloadConfirmDialogDismiss"));
    }

    @Test
    public void weChatMiniProgramGoesToTheWeChatSdkWithTheAdsWeChatAppId() {
        click(bind(load().get(3)));
        // without the WeChat app, the SDK's request ends at its signature check (its log tells)
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("createWXAPI, appId = wx0000000000000000")));
        // The hand-off to the SDK, even though it fails here, must not be reported as a page-open
        // failure.
        assertEquals(0, ads.count("event", "EVENT_PAGE_OPEN_FAIL"));
    }
}

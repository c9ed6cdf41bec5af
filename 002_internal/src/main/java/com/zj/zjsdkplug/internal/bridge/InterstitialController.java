/*
 * Loads interstitial and full-screen video ads, shows each one automatically once it is ready, and
 * forwards callbacks to host channels 2 and 3. The newest loader of each kind is published in a
 * static weak reference. Each listener also keeps its own reference in a one-slot array, so it
 * shows the loader it was built for. Only weak references are held here, so a loader may be
 * collected before its ready callback, and then nothing is shown.
 */
package com.zj.zjsdkplug.internal.bridge;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdkplug.internal.adapter.InterstitialLoader;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;

import java.lang.ref.WeakReference;

public class InterstitialController {

    /**
     * Each of these is replaced on every load request of its kind, and the getters return the raw
     * WeakReference type.
     */
    public static WeakReference<InterstitialLoader> fullScreenRef = null;
    public static WeakReference<InterstitialLoader> interstitialRef = null;

    public static WeakReference getFullScreenRef() {
        return fullScreenRef;
    }

    public static WeakReference getInterstitialRef() {
        return interstitialRef;
    }

    public static void loadInterstitial(final PluginHost host, final ActionArgs args) {
        // The array lets the listener reach a reference that is assigned after the loader is
        // constructed. It is filled before loadAd, so a ready callback that arrives during loading
        // still finds it.
        final WeakReference<?>[] own = new WeakReference<?>[1];
        InterstitialLoader interstitial = new InterstitialLoader(host.activity, args.adId, new ZjInterstitialAdListener() {

            @Override
            public void onZjAdLoaded() {
                host.sendEvent(2, PluginHost.eventOf(2));
                // Shows the interstitial this listener belongs to, even if a newer request has
                // replaced the shared reference.
                if (own[0] != null && own[0].get() != null) {
                    ((InterstitialLoader) own[0].get()).showAd(host.activity);
                }
            }

            @Override
            public void onZjAdShow() {
                host.sendEvent(2, PluginHost.eventOf(3));
            }

            @Override
            public void onZjAdClicked() {
                host.sendEvent(2, PluginHost.eventOf(4));
            }

            @Override
            public void onZjAdClosed() {
                host.sendEvent(2, PluginHost.eventOf(7));
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                host.sendEvent(2, PluginHost.errorOf(1, error));
            }

        }, true);
        interstitialRef = new WeakReference<>(interstitial);
        own[0] = interstitialRef;
        interstitial.loadAd(args.loadOption);
    }

    public static void loadFullScreenVideo(final PluginHost host, final ActionArgs args) {
        final WeakReference<?>[] own = new WeakReference<?>[1];
        InterstitialLoader fullScreenVideo = new InterstitialLoader(host.activity, args.adId, new ZjFullScreenVideoAdListener() {

            // Full-screen video is shown on the cached callback rather than on loaded, and event 2
            // is sent from here.
            @Override
            public void onZjAdVideoCached() {
                host.sendEvent(3, PluginHost.eventOf(2));
                if (own[0] != null && own[0].get() != null) {
                    ((InterstitialLoader) own[0].get()).showAd(host.activity);
                }
            }

            // Loaded sends no event for full-screen video, so the host sees event 2 only once,
            // when the video is cached.
            @Override
            public void onZjAdLoaded() {
                // ignore
            }

            @Override
            public void onZjAdShow() {
                host.sendEvent(3, PluginHost.eventOf(3));
            }

            @Override
            public void onZjAdClicked() {
                host.sendEvent(3, PluginHost.eventOf(4));
            }

            @Override
            public void onZjAdClosed() {
                host.sendEvent(3, PluginHost.eventOf(7));
            }

            @Override
            public void onZjAdVideoComplete() {
                // Video completion is reported as event 5, which only the full-screen path sends.
                host.sendEvent(3, PluginHost.eventOf(5));
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                host.sendEvent(3, PluginHost.errorOf(1, error));
            }

        }, false);
        // This replaces the previous full-screen reference; an older request's listener still
        // shows its own loader through its array.
        fullScreenRef = new WeakReference<>(fullScreenVideo);
        own[0] = fullScreenRef;
        fullScreenVideo.loadAd(args.loadOption);
    }

}

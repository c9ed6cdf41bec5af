/*
 * Handles one host splash action and returns 0 unless a destroy finds nothing to remove. A destroy
 * removes the current container. Any other action looks up the slot, attaches a new sized and
 * offset FrameLayout to the host, and picks a loader by the slot's network name. The loader
 * reports back through one callback, which builds the ad from the loader, shows it in that
 * container and forwards its events on channel 1. The static container tracks the latest request,
 * while each callback keeps its own container. Removal clears the static field at once but
 * detaches the view in a posted task.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.splash.AdmobSplashAd;
import com.zj.zjsdkplug.internal.splash.BaseSplashAd;
import com.zj.zjsdkplug.internal.splash.GdtSplashAd;
import com.zj.zjsdkplug.internal.splash.GroMoreSplashAd;

import java.lang.ref.WeakReference;

/**
 * Loads the slot's splash ad and shows it in a container over the host page. Destroy removes the
 * container (7 when there is none). Events go on channel 1: 2 loaded, 3 shown, 4 clicked, 7 closed,
 * 1 error.
 */
public class SplashController {

    /**
     * Latest request's container, or null once removed; each non-destroy request points it at a
     * new one.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout container = null;

    /**
     * Failures of lookup or load are reported as events on channel 1, not through the return
     * value.
     */
    public static int handleSplashAction(final PluginHost host, final ActionArgs args) {
        if (args.destroy) {
            // An unattached or already removed container leaves nothing to destroy, so the 7
            // result is returned.
            if (container == null || container.getParent() == null) {
                return 7;
            }
            removeContainer();
            return 0;
        }
        final AdInfo adInfo = AdapterRegistry.getInstance().findSlot(args.adId);
        if (adInfo == null) {
            // An unknown slot adds no container and sends error code 999001 as event type 1.
            host.sendEvent(1, PluginHost.errorOf(1, new ZjAdError(999001, "广告位未配置")));
            return 0;
        }
        // The container is attached before loading, so it already holds its area of the host page
        // while the ad loads.
        container = new FrameLayout(host.activity);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(args.width, args.height);
        params.setMargins(args.marginLeft, args.marginTop, 0, 0);
        container.setLayoutParams(params);
        host.addView(container);
        // Captures this request's container so its callbacks remove their own view even after a
        // later request replaced the static field.
        final FrameLayout shownIn = container;
        AdLoadCallback<ZJSplashAd> callback = new AdLoadCallback<ZJSplashAd>() {
            @Override
            public void onLoadSuccess(Object loader) {
                host.sendEvent(1, PluginHost.eventOf(2));
                // The loader passed back is taken to be the BaseSplashAd built below, which
                // creates the showable ad.
                ZJSplashAd ad = ((BaseSplashAd) loader).createSplashAd();
                ad.setInteractionListener(new ZjInterstitialAdListener() {
                    @Override
                    public void onZjAdLoaded() {
                    }

                    @Override
                    public void onZjAdShow() {
                        host.sendEvent(1, PluginHost.eventOf(3));
                    }

                    @Override
                    public void onZjAdClicked() {
                        host.sendEvent(1, PluginHost.eventOf(4));
                    }

                    @Override
                    public void onZjAdClosed() {
                        removeContainer(shownIn);
                        host.sendEvent(1, PluginHost.eventOf(7));
                    }

                    @Override
                    public void onZjAdError(ZjAdError error) {
                        removeContainer(shownIn);
                        host.sendEvent(1, PluginHost.errorOf(1, error));
                    }
                });
                ad.show(shownIn);
            }

            @Override
            public void onLoadFail(Object loader, int code, String msg) {
                removeContainer(shownIn);
                host.sendEvent(1, PluginHost.errorOf(1, new ZjAdError(code, msg)));
            }
        };
        // A weak reference so that the loaders do not keep the host activity alive.
        WeakReference<Activity> activityRef = new WeakReference<>(host.activity);
        BaseSplashAd splashAd;
        // The slot's network name chooses the loader, e.g. "gromore" gives a GroMoreSplashAd.
        switch (adInfo.network) {
            case "gdt":
                splashAd = new GdtSplashAd(activityRef, callback, args.adId, adInfo);
                break;
            case "gromore":
                splashAd = new GroMoreSplashAd(activityRef, callback, args.adId, adInfo);
                break;
            case "admob":
                splashAd = new AdmobSplashAd(activityRef, callback, args.adId, adInfo);
                break;
            default:
                // An unsupported network goes through the same failure path: the container is
                // removed and an error with code 999002 is sent, and nothing is loaded.
                callback.onLoadFail(null, 999002, "不支持的渠道：" + adInfo.network);
                return 0;
        }
        // The result arrives later through the callback above.
        splashAd.loadAd();
        return 0;
    }

    public static void removeContainer() {
        removeContainer(container);
    }

    private static void removeContainer(final FrameLayout removed) {
        // The static field is cleared only if it still points at this container, so a late close
        // of an older ad does not forget a newer one.
        if (container == removed) {
            container = null;
        }
        if (removed != null && removed.getParent() != null) {
            // Detaching runs later on the view's message queue, so the parent is read again inside
            // since it may have changed.
            removed.post(new Runnable() {
                @Override
                public void run() {
                    removed.removeAllViews();
                    ViewGroup parent = (ViewGroup) removed.getParent();
                    if (parent != null) {
                        parent.removeView(removed);
                    }
                }
            });
        }
    }
}

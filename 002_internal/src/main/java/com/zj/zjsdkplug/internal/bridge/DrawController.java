/*
 * Keeps at most one draw container in a static field shared by every call. handleDrawAction
 * chooses its step from the action flags, with destroy checked before hide and hide before show.
 * Only a show with no container builds one and calls loadDraw, which adds the first returned
 * Kuaishou draw view into the container. View changes to an existing container are posted to its
 * message queue instead of being done in place.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.model.AdInfo;

import java.util.List;

/**
 * One draw (full-screen video feed) ad in a container over the host page, handled like the
 * banner: destroy and hide return 7 when there is no container; the first show builds it and
 * loads the slot's Kuaishou draw ad, later shows make it visible again. Events go on channel 8:
 * 2 loaded, 3 shown, 4 clicked, 1 error.
 */
public class DrawController {

    @SuppressLint("StaticFieldLeak")
    public static FrameLayout container = null;

    public static int handleDrawAction(final PluginHost host, final ActionArgs args) {
        if (args.destroy) {
            // Also returns 7 when the container exists but is already detached, and in that case
            // leaves it in the field.
            if (container == null || container.getParent() == null) {
                return 7;
            }
            final FrameLayout removed = container;
            // Cleared at once so the next show builds a new container, while the removal runs
            // later on the view's queue.
            container = null;
            removed.post(new Runnable() {
                @Override
                public void run() {
                    removed.removeAllViews();
                    ((ViewGroup) removed.getParent()).removeView(removed);
                }
            });
        } else if (args.hide) {
            if (container == null) {
                return 7;
            }
            final FrameLayout target = container;
            target.post(new Runnable() {
                @Override
                public void run() {
                    // Hide only sets GONE; the ad view stays inside and becomes visible again on
                    // the next show.
                    target.setVisibility(View.GONE);
                }
            });
        } else if (container != null) {
            final FrameLayout target = container;
            target.post(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.VISIBLE);
                }
            });
        } else {
            container = new FrameLayout(host.activity);
            // Width and height come from the args as given, and margins are set for left and top
            // only.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(args.width, args.height);
            params.setMargins(args.marginLeft, args.marginTop, 0, 0);
            container.setLayoutParams(params);
            host.addView(container);
            // A new container always triggers a fresh load, so destroying and then showing again
            // loads a new ad.
            loadDraw(host, args.adId);
        }
        return 0;
    }

    public static void loadDraw(final PluginHost host, String adId) {
        AdInfo adInfo = AdapterRegistry.getInstance().findSlot(adId);
        if (adInfo == null) {
            host.sendEvent(8, PluginHost.errorOf(1, new ZjAdError(999001, "广告位未配置")));
            return;
        }
        try {
            // placementId must parse as a long; otherwise the catch below sends error 992002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.placementId)).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onDrawAdLoad(List<KsDrawAd> ads) {
                    // A null container here means it was destroyed while loading; that case is
                    // reported as the empty-result error 992008 and the ad is dropped.
                    if (ads == null || ads.isEmpty() || container == null) {
                        host.sendEvent(8, PluginHost.errorOf(1, new ZjAdError(992008, "渠道返回为空")));
                        return;
                    }
                    // The loaded event goes out before the view is attached, and only the first ad
                    // in the list is used.
                    host.sendEvent(8, PluginHost.eventOf(2));
                    KsDrawAd ad = ads.get(0);
                    ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            host.sendEvent(8, PluginHost.eventOf(4));
                        }

                        @Override
                        public void onAdShow() {
                            host.sendEvent(8, PluginHost.eventOf(3));
                        }
                    });
                    // Reads the static field at callback time, so the view goes into whichever
                    // container is current then.
                    container.addView(ad.getDrawView(host.activity), new ViewGroup.LayoutParams(-1, -1));
                }

                @Override
                public void onError(int code, String msg) {
                    host.sendEvent(8, PluginHost.errorOf(1, new ZjAdError(code, msg)));
                }
            });
        } catch (Throwable e) {
            host.sendEvent(8, PluginHost.errorOf(1, new ZjAdError(992002, e.getClass().getSimpleName())));
        }
    }
}

/*
 * Manages a single banner container held in a static field. The first show request creates a
 * FrameLayout sized and offset from the action args, adds it to the host, and loads a banner into
 * it after a post. Later show requests only make the container visible again. Hide sets it GONE,
 * and destroy empties and detaches it, then clears the field. Banner callbacks reach the host as
 * events on channel 11, and 7 is returned when hide or destroy finds no container.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdkplug.internal.adapter.AdCoreBase;
import com.zj.zjsdkplug.internal.adapter.BannerAdLoader;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;

public class BannerController {

    /**
     * This is the only banner container, and null means none exists or it was destroyed.
     * loadBanner reads this field rather than a parameter, so the field must be set before that
     * call.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout container = null;

    public static FrameLayout getContainer() {
        return container;
    }

    public static FrameLayout setContainer(FrameLayout container) {
        BannerController.container = container;
        return container;
    }

    public static int handleBannerAction(final PluginHost host, final ActionArgs args) {
        int resultCode = 0;

        // Destroy wins over hide, and hide wins over show, when more than one flag is set.
        if (args.destroy) {
            if (container == null || container.getParent() == null) {
                resultCode = 7;
            } else {
                final FrameLayout target = container;
                // The target snapshot is checked inside the runnable so that a container cleared
                // or replaced before it runs is left alone. For example, two destroy calls in a
                // row both post a runnable. The second runnable returns early because the first
                // one has already set container to null.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        if (container != target) {
                            return;
                        }
                        container.removeAllViews();
                        ViewGroup parent = (ViewGroup) container.getParent();
                        parent.removeView(container);
                        container = null;
                    }
                });
            }
        } else if (args.hide) {
            if (container != null) {
                final FrameLayout target = container;
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setVisibility(View.GONE);
                    }
                });
            } else {
                resultCode = 7;
            }
        } else {
            // Only the left and top margins come from the args; the right and bottom margins are
            // 0.
            if (container == null) {
                container = new FrameLayout(host.activity);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(args.width, args.height);
                params.setMargins(args.marginLeft, args.marginTop, 0, 0);
                container.setLayoutParams(params);
                host.addView(container);

                // Posting defers the load until after the container has been added to the host.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner(host, args.adId, args.userId);
                    }
                });
            } else {
                final FrameLayout target = container;
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        return resultCode;
    }

    /**
     * Builds a banner loader bound to the current static container, with a user made from userId
     * and two empty strings. It maps loaded, show and click to event codes 2, 3 and 4, and maps
     * errors to error code 1, all on channel 11.
     */
    public static void loadBanner(final PluginHost host, String contentId, String userId) {
        AdCoreBase adCore = new BannerAdLoader(
                host.activity,
                contentId,
                container,
                new ZjUser(userId, "", ""),
                new ZjAdListener() {

                    @Override
                    public void onZjAdLoaded() {
                        host.sendEvent(11, PluginHost.eventOf(2));
                    }

                    @Override
                    public void onZjAdError(ZjAdError error) {
                        host.sendEvent(11, PluginHost.errorOf(1, error));
                    }

                    @Override
                    public void onZjAdShow() {
                        host.sendEvent(11, PluginHost.eventOf(3));
                    }

                    @Override
                    public void onZjAdClicked() {
                        host.sendEvent(11, PluginHost.eventOf(4));
                    }

                }
        );
        adCore.load();
    }
}

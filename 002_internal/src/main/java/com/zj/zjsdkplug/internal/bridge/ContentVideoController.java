/*
 * Covers two content-video paths. bindListener points ContentFragment's static listener at host
 * channel 4 and then opens the plugin page. handleContentVideo embeds the ad in the host activity
 * instead. The first show creates a container with a generated id, adds it to the host and starts
 * a load. On success, the ad is stored and shown into that container through a reflective onShowAd
 * call. Later shows reuse the stored ad, hide delegates to the ad, and destroy detaches the
 * container and clears both fields. Codes returned are 6 for a non-host activity, 7 when hide or
 * destroy has nothing to act on, and 9 when the reflective lookup fails.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentVideo;
import com.zj.zjsdkplug.internal.adapter.AdCoreBase;
import com.zj.zjsdkplug.internal.adapter.ContentVideoLoader;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.page.PageClasses;
import com.zj.zjsdkplug.internal.page.PageLauncher;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;

public class ContentVideoController {

    /**
     * The container needs a generated id because that id is what onShowAd receives. invokeShowAd
     * can reach the ad only while both this field and contentVideoAd are set.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout container = null;
    public static ZjContentVideo.ContentVideoAd contentVideoAd = null;

    /**
     * Shows the stored ad in the given activity and returns invokeShowAd's code.
     */
    public static int showAd(Activity activity) {
        return invokeShowAd(activity);
    }

    public static FrameLayout getContainer() {
        return container;
    }

    public static FrameLayout setContainer(FrameLayout container) {
        ContentVideoController.container = container;
        return container;
    }

    public static ZjContentVideo.ContentVideoAd getContentVideoAd() {
        return contentVideoAd;
    }

    public static ZjContentVideo.ContentVideoAd setContentVideoAd(ZjContentVideo.ContentVideoAd contentVideoAd) {
        ContentVideoController.contentVideoAd = contentVideoAd;
        return contentVideoAd;
    }

    /**
     * This replaces any earlier listener, so only the latest caller gets ContentFragment's
     * results. It is set before the page opens because the page reports through the listener.
     */
    public static void bindListener(final PluginHost host, ActionArgs adData) {
        ContentFragment.listener = new ContentFragment.ResultListener() {
            @Override
            public void onResult(int contentEventType, int resultCode, String resultMessage) {
                host.sendEvent(4, PluginHost.resultOf(contentEventType, resultCode, resultMessage));
            }
        };

        PageLauncher.open(host.activity, adData.adId);
    }

    /**
     * Success is sent as event 2 on channel 5 before the ad is stored and shown. Page enter and
     * leave map to 8 and 9, and load errors map to error code 1.
     */
    public static void loadContentVideo(final PluginHost host, String contentId) {
        final AdCoreBase adCore = new ContentVideoLoader(contentId, new ZjContentVideo.LoadListener() {
            @Override
            public void onZjAdLoadSuccess(ZjContentVideo.ContentVideoAd ad) {
                host.sendEvent(5, PluginHost.eventOf(2));
                contentVideoAd = ad;
                ad.setInteractionListener(new ZjContentVideo.InteractionListener() {
                    @Override
                    public void onPageEnter() {
                        host.sendEvent(5, PluginHost.eventOf(8));
                    }

                    @Override
                    public void onPageLeave() {
                        host.sendEvent(5, PluginHost.eventOf(9));
                    }

                    @Override
                    public void onZjAdShowError(ZjAdError error) {

                    }

                    @Override
                    public void onVideoStart(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPaused(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoResume(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoCompleted(ZjContentVideo.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoError(ZjContentVideo.ContentItem contentItem, int currentPosition, int duration) {

                    }
                });
                invokeShowAd(host.activity);
            }

            @Override
            public void onZjAdLoadError(ZjAdError zjAdError) {
                host.sendEvent(5, PluginHost.errorOf(1, zjAdError));
            }
        });
        adCore.prepare();
        adCore.load();
    }

    /**
     * The method lookup runs on the calling thread. With no stored ad it throws a
     * NullPointerException, which turns into code 9. The invocation itself runs on the UI thread,
     * where failures such as a null container are only logged, so the return value is still 0.
     */
    public static int invokeShowAd(final Activity activity) {
        int resultCode = 0;
        try {
            final Method method = ContentVideoController.contentVideoAd.getClass().getDeclaredMethod("onShowAd", Activity.class, int.class, Object.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.setAccessible(true);
                        method.invoke(ContentVideoController.contentVideoAd, activity, ContentVideoController.container.getId(), null);
                    } catch (Throwable t) {
                        Logger.warn("ZJJSSdk", "invoke error", t);
                    }
                }
            });
        } catch (Throwable t) {
            resultCode = 9;
        }
        return resultCode;
    }

    public static int handleContentVideo(final PluginHost host, final ActionArgs adData) {
        int resultCode = 0;
        // Actions are honored only when the host activity is an instance of the configured host
        // activity class; otherwise the result is 6.
        if (PageClasses.hostActivityClass.isInstance(host.activity)) {
            if (adData.destroy) {
                if (container == null || container.getParent() == null) {
                    resultCode = 7;
                } else {
                    // The snapshot check means a container replaced before the runnable runs is
                    // not touched. Clearing the stored ad here means the next show starts a fresh
                    // load.
                    final FrameLayout target = container;
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            if (container != target) {
                                return;
                            }
                            ViewGroup parent = (ViewGroup) container.getParent();
                            parent.removeView(container);
                            container = null;
                            contentVideoAd = null;
                        }
                    });
                }
            } else if (adData.hide) {
                if (contentVideoAd != null) {
                    contentVideoAd.hideAd();
                } else {
                    resultCode = 7;
                }
            } else {
                // When either field is missing, as on the first show or before a load has
                // succeeded, a new container takes the field and a new load begins.
                if (container != null && contentVideoAd != null) {
                    resultCode = invokeShowAd(host.activity);
                } else {
                    container = new FrameLayout(host.activity);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(adData.width, adData.height);
                    params.setMargins(adData.marginLeft, adData.marginTop, 0, 0);
                    container.setLayoutParams(params);
                    container.setId(View.generateViewId());
                    host.addView(container);

                    // The load starts at once rather than after a post. Once the load succeeds,
                    // this container's id is passed to onShowAd.
                    loadContentVideo(host, adData.adId);
                }

            }
        } else {
            resultCode = 6;
        }
        return resultCode;
    }

}

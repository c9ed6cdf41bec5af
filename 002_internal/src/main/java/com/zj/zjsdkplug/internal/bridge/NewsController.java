/*
 * Drives native content ads over host channel 9. loadNews(host, adData) starts a standalone loader
 * that reports success as event 6 and errors as error code 1, and it is not stored.
 * handleNewsAction manages one embedded container and loader held in static fields. The first show
 * creates a container with a generated id, adds it to the host, and after a post creates a loader
 * that loads into that id. Later shows reload into the same container, hide delegates to the
 * loader, and destroy empties and detaches the container and clears both fields. Code 6 means a
 * non-host activity, and 7 means hide or destroy has nothing to act on.
 */
package com.zj.zjsdkplug.internal.bridge;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdkplug.internal.adapter.NewsAdLoader;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;
import com.zj.zjsdkplug.internal.page.PageClasses;

public class NewsController {

    @SuppressLint("StaticFieldLeak")
    public static FrameLayout container = null;
    public static NewsAdLoader newsAd = null;

    public static void loadNews(final PluginHost host, final ActionArgs adData) {
        // This loader is never put in newsAd, and loadAd is called without a container id, so it
        // does not touch handleNewsAction's state. Clicks are ignored.
        NewsAdLoader loader = new NewsAdLoader(host.activity, adData.adId, new ZjNewsListener() {
            @Override
            public void onSuccess() {
                host.sendEvent(9, PluginHost.eventOf(6));
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                host.sendEvent(9, PluginHost.errorOf(1, error));
            }

            @Override
            public void onZjAdClicked(String s) {

            }
        });
        loader.setUserId(adData.userId);
        loader.loadAd();
    }

    public static FrameLayout getContainer() {
        return container;
    }

    public static FrameLayout setContainer(FrameLayout container) {
        NewsController.container = container;
        return container;
    }

    public static NewsAdLoader getNewsAd() {
        return newsAd;
    }

    public static NewsAdLoader setNewsAd(NewsAdLoader newsAd) {
        NewsController.newsAd = newsAd;
        return newsAd;
    }

    public static int handleNewsAction(final PluginHost host, final ActionArgs adData) {
        int resultCode = 0;
        if (PageClasses.hostActivityClass.isInstance(host.activity)) {
            if (adData.destroy) {
                if (container == null || container.getParent() == null) {
                    resultCode = 7;
                } else {
                    final FrameLayout target = container;
                    target.post(new Runnable() {
                        @Override
                        public void run() {
                            // The snapshot check means a container replaced before the runnable
                            // runs is not touched. Clearing newsAd here makes the next show build
                            // a new container and loader.
                            if (container != target) {
                                return;
                            }
                            container.removeAllViews();
                            ViewGroup parent = (ViewGroup) container.getParent();
                            parent.removeView(container);
                            container = null;
                            newsAd = null;
                        }
                    });
                }
            } else if (adData.hide) {
                if (newsAd != null) {
                    newsAd.hideAd();
                } else {
                    resultCode = 7;
                }
            } else {
                // The reload is posted, and both fields are checked again inside, because a
                // destroy posted earlier may have cleared them first.
                if (container != null && newsAd != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newsAd != null && container != null) {
                                newsAd.loadAd(container.getId());
                            }
                        }
                    });
                } else {
                    // A container can exist without a loader when show is called twice before the
                    // first posted load has run. The old container is then detached before a new
                    // one takes the field.
                    if (container != null && container.getParent() != null) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                    container = new FrameLayout(host.activity);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(adData.width, adData.height);
                    params.setMargins(adData.marginLeft, adData.marginTop, 0, 0);
                    container.setLayoutParams(params);
                    container.setId(View.generateViewId());
                    host.addView(container);
                    // Posting runs the load after the container has been added, and loadNews reads
                    // the static container's id.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNews(host, adData.adId, adData.userId);
                        }
                    });
                }

            }
        } else {
            resultCode = 6;
        }
        return resultCode;
    }

    /**
     * This stores the new loader in newsAd before loading, replacing any earlier one. The static
     * container must be non-null when it runs, because its id is the load target. Success maps to
     * event 6, errors to error code 1, and clicks are ignored.
     */
    public static void loadNews(final PluginHost host, String contentId, String userId) {
        newsAd = new NewsAdLoader(host.activity, contentId, new ZjNewsListener() {
            @Override
            public void onSuccess() {
                host.sendEvent(9, PluginHost.eventOf(6));
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                host.sendEvent(9, PluginHost.errorOf(1, error));
            }

            @Override
            public void onZjAdClicked(String s) {

            }
        });
        newsAd.setUserId(userId);
        newsAd.loadAd(container.getId());
    }

}

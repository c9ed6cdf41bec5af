/*
 * Builds a Kuaishou content page for the slot's numeric placement and hands it to the load
 * listener, wrapped in KsContentVideoAd, or reports a load error. Once shown, the wrapper puts the
 * page's fragment into a container and registers itself as the page and video listener. It turns
 * each Kuaishou callback into the matching interaction-listener call, converting content items
 * with toItem. NewsAdLoader calls prepare() and then load(), and keeps the wrapper so it can show
 * or hide it later.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentVideo;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Loads a content-video ad: the slot's Kuaishou content page.
 */
public class ContentVideoLoader extends AdCoreBase {

    public final ZjContentVideo.LoadListener listener;

    public ContentVideoLoader(String adId, ZjContentVideo.LoadListener listener) {
        super(adId);
        this.listener = listener;
    }

    @Override
    public void load() {
        // adInfo is inherited from the base class; when it is null the listener gets error 999001
        // and no page is built.
        if (adInfo == null) {
            listener.onZjAdLoadError(new ZjAdError(999001, "广告位未配置"));
            return;
        }
        try {
            // placementId must parse as a decimal long; a non-numeric id throws
            // NumberFormatException, which the catch below reports as 992002 with that class name
            // as the message.
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.placementId)).build();
            KsContentPage page = KsAdSDK.getLoadManager().loadContentPage(scene);
            // Success is reported synchronously, before anything is shown; the page stays off
            // screen until showAd is called.
            listener.onZjAdLoadSuccess(new KsContentVideoAd(page, adInfo));
        } catch (Throwable e) {
            Logger.error("ContentVideoLoader", "loadContentPage error", e);
            // The failure goes to the reporter first and then to the listener, both with code
            // 992002 and the throwable's simple class name.
            AdReporter.report(adInfo, 4, 992002, e.getClass().getSimpleName());
            listener.onZjAdLoadError(new ZjAdError(992002, e.getClass().getSimpleName()));
        }
    }

    /**
     * The loaded content page; its page and video events reach the interaction listener.
     */
    public static class KsContentVideoAd extends ZjContentVideo.ContentVideoAd
            implements KsContentPage.PageListener, KsContentPage.VideoListener {

        public final KsContentPage page;
        public final AdInfo adInfo;
        /**
         * Null until showAd runs; hideAd checks it, so hiding before any show does nothing.
         */
        public Fragment fragment;

        public KsContentVideoAd(KsContentPage page, AdInfo adInfo) {
            this.page = page;
            this.adInfo = adInfo;
        }

        @Override
        public void showAd(FragmentManager fragmentManager, int containerId) {
            // Listeners are attached only at show time, so page and video events reach the
            // interaction listener only after showAd.
            page.setPageListener(this);
            page.setVideoListener(this);
            fragment = page.getFragment();
            // replace drops whatever fragment the container held. commitAllowingStateLoss lets the
            // transaction run even after the activity saved its state, though the change is then
            // not kept on restore.
            fragmentManager.beginTransaction().replace(containerId, fragment).show(fragment).commitAllowingStateLoss();
            AdReporter.report(adInfo, 2);
        }

        /**
         * Casts to FragmentActivity; any other Activity throws ClassCastException.
         */
        public void onShowAd(Activity activity, int containerId, Object extra) {
            showAd(((FragmentActivity) activity).getSupportFragmentManager(), containerId);
        }

        @Override
        public void hideAd() {
            // The isAdded check skips a fragment that was never attached or is already removed,
            // since getParentFragmentManager throws for such a fragment.
            if (fragment != null && fragment.isAdded()) {
                fragment.getParentFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }

        public static ZjContentVideo.ContentItem toItem(KsContentPage.ContentItem item) {
            // Copies id, position, material type and video duration into the SDK's own item type
            // for the listener.
            return new ZjContentVideo.ContentItem(item.id, item.position, item.materialType, item.videoDuration);
        }

        @Override
        public void onPageEnter(KsContentPage.ContentItem item) {
            // interactionListener is inherited and may be unset, so each callback checks it; page
            // enter and leave pass no item on.
            if (interactionListener != null) {
                interactionListener.onPageEnter();
            }
        }

        @Override
        public void onPageLeave(KsContentPage.ContentItem item) {
            if (interactionListener != null) {
                interactionListener.onPageLeave();
            }
        }

        @Override
        public void onVideoPlayStart(KsContentPage.ContentItem item) {
            if (interactionListener != null) {
                interactionListener.onVideoStart(toItem(item));
            }
        }

        @Override
        public void onVideoPlayPaused(KsContentPage.ContentItem item) {
            if (interactionListener != null) {
                interactionListener.onVideoPaused(toItem(item));
            }
        }

        @Override
        public void onVideoPlayResume(KsContentPage.ContentItem item) {
            if (interactionListener != null) {
                interactionListener.onVideoResume(toItem(item));
            }
        }

        @Override
        public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
            if (interactionListener != null) {
                interactionListener.onVideoCompleted(toItem(item));
            }
        }

        @Override
        public void onVideoPlayError(KsContentPage.ContentItem item, int what, int extra) {
            // what and extra from the player are passed through unchanged alongside the converted
            // item.
            if (interactionListener != null) {
                interactionListener.onVideoError(toItem(item), what, extra);
            }
        }
    }
}

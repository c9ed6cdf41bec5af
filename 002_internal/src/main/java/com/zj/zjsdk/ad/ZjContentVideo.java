/*
 * Requests a content-video ad for a slot and defines what the app hears about it. This covers load
 * success or failure, page and video events, and the items played.
 */
package com.zj.zjsdk.ad;

import androidx.fragment.app.FragmentManager;

import com.zj.zjsdkplug.internal.adapter.ContentVideoLoader;

/**
 * A content-video ad (a feed of short videos). loadAd() hands the loaded ad to the LoadListener;
 * showAd places it into a container view.
 */
public class ZjContentVideo {

    public final String posId;
    public final LoadListener loadListener;

    public ZjContentVideo(String posId, LoadListener loadListener) {
        this.posId = posId;
        this.loadListener = loadListener;
    }

    /**
     * Each call builds a new ContentVideoLoader and runs prepare() before load(). Repeated calls
     * therefore start separate requests that all report to the same LoadListener.
     */
    public void loadAd() {
        ContentVideoLoader loader = new ContentVideoLoader(posId, loadListener);
        loader.prepare();
        loader.load();
    }

    public interface LoadListener {

        void onZjAdLoadSuccess(ContentVideoAd contentVideoAd);

        void onZjAdLoadError(ZjAdError zjAdError);
    }

    /**
     * Video events carry the ContentItem being played. onVideoError also passes two integer codes,
     * what and extra.
     */
    public interface InteractionListener {

        void onPageEnter();

        void onPageLeave();

        void onZjAdShowError(ZjAdError error);

        void onVideoStart(ContentItem contentItem);

        void onVideoPaused(ContentItem contentItem);

        void onVideoResume(ContentItem contentItem);

        void onVideoCompleted(ContentItem contentItem);

        void onVideoError(ContentItem contentItem, int what, int extra);
    }

    public abstract static class ContentVideoAd {

        /**
         * Public so the ad's own code can notify the listener given to setInteractionListener. It
         * stays null until the app sets one.
         */
        public InteractionListener interactionListener;

        public void setInteractionListener(InteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        public abstract void showAd(FragmentManager fragmentManager, int containerId);

        public abstract void hideAd();
    }

    /**
     * An immutable description of one item of the feed; toString lists all four fields.
     */
    public static class ContentItem {

        public final String id;
        public final int position;
        public final int materialType;
        public final long videoDuration;

        public ContentItem(String id, int position, int materialType, long videoDuration) {
            this.id = id;
            this.position = position;
            this.materialType = materialType;
            this.videoDuration = videoDuration;
        }

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", position=" + position + ", materialType=" + materialType
                    + ", videoDuration=" + videoDuration + "}";
        }
    }
}

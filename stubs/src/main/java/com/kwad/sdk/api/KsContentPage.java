// Stand-in for the Kuaishou ad SDK (content union), an ad service that can't be had here: a content page (a feed of short videos): its fragment
// shows a plain labelled view; entering the page starts its first video, leaving pauses it.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    public final long posId;
    public PageListener pageListener;
    public VideoListener videoListener;
    public final ContentItem item;

    public KsContentPage(long posId) {
        this.posId = posId;
        // Each page carries only this one fixed item, so every callback gets the same id, position
        // 0 and 15000 ms. The SDK reports whichever item is on screen as the user scrolls.
        this.item = new ContentItem(posId + "-1", 0, 1, 15000);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public Fragment getFragment() {
        return new PageFragment(this);
    }

    public static class PageFragment extends Fragment {

        public final KsContentPage page;

        public PageFragment(KsContentPage page) {
            this.page = page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("Kuaishou " + page.posId);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page.pageListener != null) {
                page.pageListener.onPageEnter(page.item);
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayStart(page.item);
            }
        }

        @Override
        public void onPause() {
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(page.item);
            }
            if (page.pageListener != null) {
                page.pageListener.onPageLeave(page.item);
            }
            super.onPause();
        }
    }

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
    }

    public interface PageListener {

        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {

        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }
}

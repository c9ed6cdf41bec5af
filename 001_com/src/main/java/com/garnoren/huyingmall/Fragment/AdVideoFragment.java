/*
 * Builds a content-video ad when this fragment's views are created and, once loading succeeds,
 * shows it inside this fragment. initViews creates the loader with its load listener and calls
 * loadAd last, so both callbacks are in place before any result can arrive. A successful load
 * attaches an interaction listener that only logs page and playback events, then gives the ad a
 * container id to fill. A failed load or a show error is only logged. No field keeps the ad, so
 * each call of initViews starts a fresh load.
 */
package com.garnoren.huyingmall.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjContentVideo;

public class AdVideoFragment extends BaseFragment {

    public static AdVideoFragment newInstance() {
        Bundle args = new Bundle();
        AdVideoFragment fragment = new AdVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad_video;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The listener goes in through the constructor; its callbacks run when the load started by
        // loadAd below finishes, not here.
        ZjContentVideo ad = new ZjContentVideo("YOUR_AD_ID", new ZjContentVideo.LoadListener() {
            @Override
            public void onZjAdLoadError(ZjAdError zjAdError) {
                Log.e("contentVideoAd", "加载失败：" + zjAdError.toString());
            }

            @Override
            public void onZjAdLoadSuccess(ZjContentVideo.ContentVideoAd contentVideoAd) {
                Log.e("contentVideoAd", "加载成功");
                // The interaction listener is set before showAd, so the first page-enter and
                // playback events are already logged.
                contentVideoAd.setInteractionListener(new ZjContentVideo.InteractionListener() {
                    @Override
                    public void onPageEnter() {
                        Log.e("contentVideoAd", "进入页面");
                    }
                    @Override
                    public void onPageLeave() {
                        Log.e("contentVideoAd", "离开页面");
                    }
                    @Override
                    public void onVideoStart(ZjContentVideo.ContentItem contentItem) {
                        Log.e("contentVideoAd", "开始播放");
                    }
                    @Override
                    public void onVideoResume(ZjContentVideo.ContentItem contentItem) {
                        Log.e("contentVideoAd", "恢复播放");
                    }
                    @Override
                    public void onVideoPaused(ZjContentVideo.ContentItem contentItem) {
                        Log.e("contentVideoAd", "暂停播放");
                    }
                    @Override
                    public void onVideoCompleted(ZjContentVideo.ContentItem contentItem) {
                        Log.e("contentVideoAd", "完成播放");
                    }
                    @Override
                    public void onVideoError(ZjContentVideo.ContentItem contentItem, int i, int i1) {
                        Log.e("contentVideoAd", "播放错误：" + contentItem.toString());
                    }

                    @Override
                    public void onZjAdShowError(ZjAdError zjAdError) {
                        Log.e("contentVideoAd", "展示失败：" + zjAdError.toString());
                    }
                });
                // Using the child fragment manager ties the shown ad to this fragment's lifecycle.
                // R.id.fl_video must exist in fragment_ad_video. A load that ends after the
                // fragment has left shows nothing.
                if (!isAdded()) return;
                contentVideoAd.showAd(getChildFragmentManager(), R.id.fl_video);
            }
        });
        ad.loadAd();
    }
}

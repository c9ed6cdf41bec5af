/*
 * Requests full-screen video feed ads, optionally with a count and an image size, and turns each
 * parsed advert into a FeedFullVideoAdImpl handed to the provider listener. The nested
 * FeedFullVideoAdImpl builds its FullVideoAdView lazily on render and reports the result to its
 * own ad listener. Settings such as autoRefresh and imageSize are read when the response arrives
 * or the request is built, so they must be set before requesting.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.adcontainer.FullVideoAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.FeedFullVideoApi;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息流全屏视频广告加载器
 */
public class FeedFullVideoLoader extends BaseLoader implements FeedFullVideoApi {
    /**
     * Given in dp; requestAdWithCount converts each positive side to pixels.
     */
    public ZjDspSize imageSize;
    public boolean autoRefresh = true;
    public final ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener listener;

    public FeedFullVideoLoader(Activity activity, String adId, ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener adListener) {
        super(activity, adId, "ExpressFullVideoFeed");
        this.listener = adListener;
    }

    @Override
    public void onLoadSuccess() {
        List<Advert> advertsList = adList;
        if (advertsList == null || advertsList.isEmpty()) {
            if (listener != null) {
                listener.onFeedAdLoadFailed(AdErrors.NO_AD);
            }
            return;
        }
        List<ZjDspFeedFullVideoAd> adDataList = new ArrayList<>();
        // An advert that throws while being wrapped is skipped, so the delivered list may be
        // shorter than the parsed one; if every advert fails the listener gets INTERNAL_ERROR
        // instead.
        for (Advert advert : advertsList) {
            try {
                // autoRefresh is copied into each advert's policy.debugMode here, so changing it
                // after loading does not reach adverts already delivered.
                advert.policy.debugMode = autoRefresh;
                FeedFullVideoAdImpl impl = new FeedFullVideoAdImpl(getActivity());
                FeedFullVideoAdImpl.bindAdData(impl, advert);
                adDataList.add(impl);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            if (adDataList.isEmpty()) {
                listener.onFeedAdLoadFailed(AdErrors.INTERNAL_ERROR);
            } else {
                listener.onFeedAdLoaded(adDataList);
            }
        }
    }

    @Override
    public void onLoadError(ZjDspAdError error) {
        if (listener != null) {
            listener.onFeedAdLoadFailed(error);
        }
    }

    @Override
    public void requestAdWithCount(int count) {
        // ad_num is sent only for counts above 1; for example, count 1 with no image size leaves
        // dataMap null, and request sends just the base and device parameters.
        HashMap<String, Object> dataMap = null;
        if (count > 1) {
            dataMap = new HashMap<>();
            dataMap.put("ad_num", count);
        }
        if (imageSize != null) {
            if (dataMap == null) {
                dataMap = new HashMap<>();
            }
            if (imageSize.getWidth() > 0) {
                // A failed conversion drops only that dimension; the request still goes out.
                try {
                    dataMap.put("image_width", DensityUtils.dpToPx(activityRef.get(), imageSize.getWidth()));
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (imageSize.getHeight() > 0) {
                try {
                    dataMap.put("image_height", DensityUtils.dpToPx(activityRef.get(), imageSize.getHeight()));
                } catch (Throwable e) {
                    // ignore
                }
            }
        }
        request(dataMap);
    }


    @Override
    public void setImageSize(ZjDspSize imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public void setAutoRefresh(boolean autoRefreshable) {
        this.autoRefresh = autoRefreshable;
    }

    /**
     * Wraps one advert; setAdListener and isDimBehind must be called before the first render
     * because both are passed into the renderer when it is created.
     */
    public static class FeedFullVideoAdImpl implements ZjDspFeedFullVideoAd {
        public ZjDspFeedFullVideoAdListener listener;
        public Advert adData;
        public FullVideoAdView renderer;
        public boolean dimBehind = true;
        public final WeakReference<Activity> activityRef;

        public FeedFullVideoAdImpl(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public static void bindAdData(FeedFullVideoAdImpl impl, Advert advert) {
            impl.setAdData(advert);
        }

        public final void setAdData(Advert advert) {
            this.adData = advert;
        }

        @Override
        public void setAdListener(ZjDspFeedFullVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            // The renderer is created once and reused; later calls only rebuild its content.
            if (renderer == null) {
                renderer = new FullVideoAdView(adData, activityRef, dimBehind, listener);
            }
            renderer.createContent(activityRef.get());
            if (listener != null) {
                View contentView = renderer.getContentView();
                if (contentView != null) {
                    // Reports zero width and height; a null content view is treated as a material
                    // load failure.
                    listener.onRenderSuccess(renderer.getContentView(), 0, 0);
                } else {
                    listener.onRenderFail(null, AdErrors.MATERIAL_LOAD_ERROR);
                }
            }
        }

        @Override
        public void isDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
        }

        @Override
        public View getAdView() {
            // Null until render has run.
            return renderer != null ? renderer.getContentView() : null;
        }

    }
}

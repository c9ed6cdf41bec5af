/*
 * Requests feed ads and wraps each returned advert in a feed ad that the host can render into a
 * view. loadAds builds the request parameters and passes them to request(). These are the ad count
 * plus an optional image size converted from dp to px. The base loader then calls onLoadSuccess or
 * onLoadError. On success each Advert in adList becomes a FeedAdImpl. Its render() lazily builds a
 * FeedAdView and passes it the bid prices stored by setBidEcpm. setAdSize must come before
 * loadAds, and setExposureEnabled before the load completes, or they have no effect on that load.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.AdExposureFailedReason;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.adcontainer.AdContext;
import com.zj.zjdsp.internal.adcontainer.FeedAdView;
import com.zj.zjdsp.internal.callback.FeedAdProviderContract;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @see FeedAdView
 */
public class FeedAdProvider extends BaseLoader implements FeedAdProviderContract {

    public final ZjDspFeedAdProvider.FeedAdProviderListener listener;
    public boolean exposureEnabled = true;
    public ZjDspSize adSize;

    public FeedAdProvider(Activity context, String unitId,
            ZjDspFeedAdProvider.FeedAdProviderListener listener) {
        super(context, unitId, "Feed");
        this.listener = listener;
    }

    @Override
    public void loadAds(int adNum) {
        // The request always carries ad_num. Image width and height are added only when a size is
        // set and the matching dimension is positive.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_num", adNum);
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                // The activity is held weakly and may already be gone. Any failure in the
                // conversion is swallowed, so the request still goes out without this key. For
                // example, a failing width leaves only ad_num and image_height.
                try {
                    params.put("image_width", DensityUtils.dpToPx(activityRef.get(), adSize.getWidth()));
                } catch (Throwable ignored) {
                }
            }
            if (adSize.getHeight() > 0) {
                try {
                    params.put("image_height", DensityUtils.dpToPx(activityRef.get(), adSize.getHeight()));
                } catch (Throwable ignored) {
                }
            }
        }
        request(params);
    }

    @Override
    public void onLoadError(ZjDspAdError error) {
        if (listener != null) {
            listener.onFeedAdLoadFailed(error);
        }
    }

    @Override
    public void setExposureEnabled(boolean exposureEnabled) {
        this.exposureEnabled = exposureEnabled;
    }

    @Override
    public void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    @Override
    public void onLoadSuccess() {
        // A missing or empty result is reported as NO_AD. This is kept apart from INTERNAL_ERROR
        // below, which means adverts arrived but none could be wrapped.
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onFeedAdLoadFailed(AdErrors.NO_AD);
            }
            return;
        }
        List<ZjDspFeedAd> nativeAdList = new ArrayList<>();
        for (Advert ad : adList) {
            // Each advert is wrapped in its own try block, so one bad advert is skipped and logged
            // instead of failing the whole batch.
            try {
                ad.policy.debugMode = exposureEnabled;
                FeedAdImpl nativeAd = new FeedAdImpl(getActivity());
                FeedAdImpl.bindAdData(nativeAd, ad);
                nativeAdList.add(nativeAd);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (listener != null) {
            // An empty list here means every advert threw while being wrapped.
            if (nativeAdList.isEmpty()) {
                listener.onFeedAdLoadFailed(AdErrors.INTERNAL_ERROR);
            } else {
                listener.onFeedAdLoaded(nativeAdList);
            }
        }
    }

    /**
     * Holds one advert, a weak reference to the activity, and the bid prices. The view is created
     * on the first render() and reused after that.
     */
    public static class FeedAdImpl extends ZjDspFeedAd {

        public final WeakReference<Activity> activityRef;
        public Advert adData;
        public ZjDspFeedAdListener listener;
        public int transPrice;
        public int loseEcpm;

        public AdContext adView;

        public FeedAdImpl(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public static void bindAdData(FeedAdImpl adDo, Advert advert) {
            adDo.setAdData(advert);
        }

        public final void setAdData(Advert brandData) {
            this.adData = brandData;
        }

        @Override
        public void setAdListener(ZjDspFeedAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            // The view is built once. Later render() calls refresh the bid params and rebuild the
            // content on the same FeedAdView.
            if (adView == null) {
                adView =
                        new FeedAdView(this.adData, activityRef, this.listener, this);
            }
            adView.setBidParams(getBidParams());
            adView.createContent(activityRef.get());
            // The render-succeeded callback fires only when a listener is set and the view
            // actually produced a View.
            if (this.listener != null && adView.getView() != null) {
                this.listener.onFeedAdRenderSucceed(this, adView.getView());
            }
        }

        @Override
        public View getAdView() {
            return adView != null ? adView.getView() : null;
        }

        @Override
        public int getEcpm() {
            // Reads the advert's price, so the advert must already be bound through bindAdData.
            return adData.price;
        }

        @Override
        public void setBidEcpm(int transPrice, int loseEcpm) {
            this.transPrice = transPrice;
            this.loseEcpm = loseEcpm;
        }

        @Override
        public void reportAdExposureFailed(int adLocalWinnerEcpm, AdExposureFailedReason reason) {

        }

        /**
         * Builds a fresh map on each call. If setBidEcpm was never called, both values are 0.
         */
        public final Map<String, Object> getBidParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("trans_price", transPrice);
            params.put("lose_ecpm", loseEcpm);
            return params;
        }
    }
}

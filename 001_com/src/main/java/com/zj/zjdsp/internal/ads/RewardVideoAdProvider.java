/*
 * Loads a reward or full-screen video ad through the bidding loader and shows it in a
 * RewardVideoAdView. The constructor flag only chooses the unit kind string. The setters store
 * display and reward options. showAd copies the display options onto the first loaded advert's
 * policy and hands them, with bid prices, to the view. valid becomes true on a successful load
 * that has a listener, and false again on showAd or reportReward. reportReward sends the user and
 * reward fields from setRewardOptions in a request.
 */
package com.zj.zjdsp.internal.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.RewardVideoAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.callback.RewardVideoAdProviderContract;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.net.HttpClient;
import com.zj.zjdsp.internal.request.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

public class RewardVideoAdProvider extends BiddingLoader implements
        RewardVideoAdProviderContract {

    public final ZjDspRewardVideoAdListener listener;

    public String userId = "";
    public String rewardName = "";
    public int rewardAmount = 0;
    public String extra = "";
    /**
     * Backs isValid(). It is set only in onLoadSuccess and cleared when the ad is shown or a
     * reward is reported.
     */
    public boolean valid;

    public boolean cacheEnabled = true;
    public boolean showCloseEnabled = true;
    public int closeDelay = 15;
    public boolean muteEnabled = false;
    public boolean skipEnabled = true;
    public boolean soundEnabled = true;

    public RewardVideoAdProvider(Activity context, String unitId,
            ZjDspRewardVideoAdListener listener, boolean isRewardVideo) {
        super(context, unitId, isRewardVideo ?
                "RewardVideo" : "FullVideo");
        this.listener = listener;
    }

    @Override
    public void reportReward() {
        // 主动奖励后立即使之无效
        valid = false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        try {
            // The name and extra are URL-encoded as UTF-8, so spaces or non-ASCII text survive as
            // query values. Every Java platform must support UTF-8, so the catch is not expected
            // to run.
            params.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            params.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        // The amount is sent as a string. It is 0 unless setRewardOptions supplied a positive
        // value.
        params.put("reward_amount", String.valueOf(rewardAmount));
        HttpClient.execute(new HttpRequest(buildParams(params), 5, null));
    }

    @Override
    public void showAd(Activity context) {
        // A null context keeps the activity given at construction, or the one from an earlier
        // showAd.
        if (context != null) {
            this.activityRef = new WeakReference<>(context);
        }
        // A missing or empty list at show time is reported as AD_EXPIRED, not NO_AD.
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onRewardVideoAdError(AdErrors.AD_EXPIRED);
            }
            return;
        }
        // Only the first advert is shown, even when the load returned several.
        Advert ad = adList.get(0);
        ad.policy.showAdMark = showCloseEnabled;
        ad.policy.refreshSeconds = closeDelay;
        ad.policy.allowClose = muteEnabled;
        ad.policy.allowClick = skipEnabled;
        ad.policy.debugMode = soundEnabled;
        RewardVideoAdView adView = new RewardVideoAdView(ad, activityRef, listener, cacheEnabled);
        adView.setBidParams(buildPriceParams());
        adView.createContent(getActivity());
        // Clearing valid makes isValid() report false once the ad has been shown.
        this.valid = false;
    }

    @Override
    public void setRewardOptions(ZjDspRewardVideoAd.RewardOptions options) {
        // A null options object is ignored. Empty strings and non-positive amounts keep the
        // current values, so rewardAmount 0 leaves a previously set amount in place.
        if (options == null) {
            return;
        }
        if (!TextUtils.isEmpty(options.userId)) {
            this.userId = options.userId;
        }
        if (options.rewardAmount > 0) {
            this.rewardAmount = options.rewardAmount;
        }
        if (!TextUtils.isEmpty(options.rewardName)) {
            this.rewardName = options.rewardName;
        }
        if (!TextUtils.isEmpty(options.extra)) {
            this.extra = options.extra;
        }
    }

    @Override
    public void setCloseDelay(int delaySeconds) {
        this.closeDelay = delaySeconds;
    }

    @Override
    public void setCacheEnabled(boolean fileCache) {
        this.cacheEnabled = fileCache;
    }

    @Override
    public void setMuteEnabled(boolean enabled) {
        this.muteEnabled = enabled;
    }

    @Override
    public void setShowCloseEnabled(boolean enabled) {
        this.showCloseEnabled = enabled;
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void onLoadSuccess() {
        if (adList == null || adList.isEmpty()) {
            if (listener != null) {
                listener.onRewardVideoAdError(AdErrors.NO_AD);
            }
            return;
        }
        if (listener != null) {
            // The cached and loaded callbacks fire in that order, both after valid is set.
            this.valid = true;
            listener.onRewardVideoAdVideoCached();
            listener.onRewardVideoAdLoaded(adId);
        }
    }

    @Override
    public void onLoadError(ZjDspAdError adError) {
        if (listener != null) {
            listener.onRewardVideoAdError(adError);
        }
    }

}

/*
 * Null-safe validity checks for the com.qq.e SDK's rewarded and interstitial ads, plus error text.
 */
package com.zj.zjsdkplug.internal.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

public class GdtAdHelper {

    public static boolean isValid(RewardVideoAD ad) {
        return ad != null && ad.isValid();
    }

    public static boolean isValid(UnifiedInterstitialAD ad) {
        return ad != null && ad.isValid();
    }

    /**
     * Joins the code and message with "|"; the error must not be null.
     */
    public static String formatError(AdError error) {
        return error.getErrorCode() + "|" + error.getErrorMsg();
    }
}

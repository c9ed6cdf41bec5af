/*
 * Initializes MBridgeSDK with a configuration map made from the app id and key. Consent, COPPA
 * status and a private-info flag are pushed before mBridgeSDK.init is called. Each privacy call
 * ignores its own failure. A failure in the outer steps logs and returns before the do-not-track
 * status is applied afterwards.
 */
package com.zj.zjsdkplug.internal.init;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.device.DeviceInfoHolder;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.Map;

public class MbInitializer {
    public static final String TAG = "init";

    public static void initMbridge(String appId, String appKey) {
        MBridgeSDK mBridgeSDK;
        try {
            MBridgeConstans.DEBUG = ActivityTracker.getInstance().isDebug();
            mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
            Map<String, String> map = mBridgeSDK.getMBConfigurationMap(appId, appKey);
            final Context context = ActivityTracker.getInstance().getContext();
            try {
                // A GDPR consent of exactly 0 sends 0; any other value, such as 1 or -1, sends 1.
                if (PrivacyConsentProvider.getInstance().getGdprConsent() == 0) {
                    mBridgeSDK.setConsentStatus(context, 0);
                } else {
                    mBridgeSDK.setConsentStatus(context, 1);
                }
            } catch (Throwable ignore) {
            }
            // setCoppaStatus is not present in every SDK version
            try {
                // Looked up reflectively so a missing method ends up in the ignored catch instead
                // of failing the whole initialization; COPPA is true only when the status equals
                // 1.
                Method setCoppaStatus = mBridgeSDK.getClass()
                        .getDeclaredMethod("setCoppaStatus", Context.class, boolean.class);
                setCoppaStatus.invoke(mBridgeSDK, context, PrivacyConsentProvider.getInstance().getCoppaStatus() == 1);
            } catch (Throwable ignore) {
            }
            try {
                // The authority_all_info flag is 1 when the snapshot allows phone-state access,
                // otherwise 0.
                mBridgeSDK.setUserPrivateInfoType(
                        context,
                        "authority_all_info",
                        DeviceInfoHolder.getInstance().getSnapshot().canUsePhoneState() ? 1 : 0);
            } catch (Throwable ignore) {
            }
            mBridgeSDK.init(map, context);
        } catch (Throwable e) {
            Logger.error(TAG, "mb error", e);
            return;
        }
        try {
            // Do-not-track is on when personalized ads are disabled or CCPA status is 1. For
            // example, personalized ads enabled with CCPA 0 gives false.
            mBridgeSDK.setDoNotTrackStatus(!PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled()
                    || (PrivacyConsentProvider.getInstance().getCcpaStatus() == 1));
        } catch (Throwable ignore) {
        }
    }
}

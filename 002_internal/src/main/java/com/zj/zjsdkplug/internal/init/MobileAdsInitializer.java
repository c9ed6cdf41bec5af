/*
 * Starts Google MobileAds and then applies privacy signals. These are a cookie-consent flag in the
 * default shared preferences, the same-app-key switch, and the child-directed and under-age tags
 * in the global RequestConfiguration. The first three steps each catch and log their own errors.
 * The request configuration is copied from the current one via toBuilder, so settings already
 * present are kept apart from the two tags replaced here.
 */
package com.zj.zjsdkplug.internal.init;

import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Logger;

public class MobileAdsInitializer {
    public static final String TAG = "init";

    public static void initGoogleAds() {
        try {
            MobileAds.initialize(ActivityTracker.getInstance().getContext());
        } catch (Throwable e) {
            Logger.error(TAG, "google error", e);
        }

        try {
            // Writes 0 when GDPR consent is exactly 0 and 1 for any other value, applied
            // asynchronously.
            PreferenceManager.getDefaultSharedPreferences(ActivityTracker.getInstance().getContext())
                    .edit()
                    .putInt(
                            "gad_has_consent_for_cookies",
                            PrivacyConsentProvider.getInstance().getGdprConsent() == 0 ? 0 : 1)
                    .apply();
        } catch (Throwable e) {
            Logger.error(TAG, "gad_has_consent_for_cookies error", e);
        }

        try {
            // Same-app-key is enabled only when personalized ads are on and CCPA status is not 1.
            MobileAds.enableSameAppKey(PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled()
                    && (PrivacyConsentProvider.getInstance().getCcpaStatus() != 1));
        } catch (Throwable e) {
            Logger.error(TAG, "enableSameAppKey error", e);
        }

        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

        int coppa = PrivacyConsentProvider.getInstance().getCoppaStatus();
        // COPPA -1 maps to UNSPECIFIED, 1 to TRUE and any other value to FALSE.
        if (coppa != -1) {
            builder.setTagForChildDirectedTreatment(coppa == 1 ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        } else {
            builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
        }
        // Despite the variable name, this holds the user age. 18 or more gives FALSE, 1 to 17
        // gives TRUE, and zero or negative gives UNSPECIFIED; for example, 16 yields TRUE.
        int gdpr = PrivacyConsentProvider.getInstance().getUserAge();
        if (gdpr > 0) {
            builder.setTagForUnderAgeOfConsent(gdpr >= 18 ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        } else {
            builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
        }
        // Replaces the global configuration, so the two tags apply to requests made after this
        // call.
        MobileAds.setRequestConfiguration(builder.build());
    }
}

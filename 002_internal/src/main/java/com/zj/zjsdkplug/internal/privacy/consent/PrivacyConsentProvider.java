package com.zj.zjsdkplug.internal.privacy.consent;

/**
 * What the user agreed to, handed to each network at its start: GDPR consent, CCPA and COPPA
 * status (-1 unknown, 0 no, 1 yes), the user's age (0 unknown), personalised ads, programmatic
 * recommendation and the publisher's device id.
 */
public class PrivacyConsentProvider {

    public static final PrivacyConsentProvider INSTANCE = new PrivacyConsentProvider();

    public static PrivacyConsentProvider getInstance() {
        return INSTANCE;
    }

    public int gdprConsent = -1;
    public int ccpaStatus = -1;
    public int coppaStatus = -1;
    public int userAge;
    public boolean personalizedAdsEnabled = true;
    public boolean programmaticRecommendEnabled = true;
    public String publisherDid = "";

    public int getGdprConsent() {
        return gdprConsent;
    }

    public int getCcpaStatus() {
        return ccpaStatus;
    }

    public int getCoppaStatus() {
        return coppaStatus;
    }

    public int getUserAge() {
        return userAge;
    }

    public boolean isPersonalizedAdsEnabled() {
        return personalizedAdsEnabled;
    }

    public boolean isProgrammaticRecommendEnabled() {
        return programmaticRecommendEnabled;
    }

    public String getPublisherDid() {
        return publisherDid;
    }
}

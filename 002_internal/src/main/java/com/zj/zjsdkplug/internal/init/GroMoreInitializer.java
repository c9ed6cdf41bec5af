/*
 * Builds a GMAdConfig from the given app id and name and starts GMMediationAdSdk with it,
 * returning early with a warning when the app id is null or empty. Network options are added only
 * when AdapterRegistry holds the matching adapter configs. Privacy answers come from
 * PrivacyConsentProvider and from one DeviceInfoHolder snapshot taken before initialization. The
 * anonymous GMPrivacyConfig is queried by the SDK after it is handed over, so its consent getters
 * read PrivacyConsentProvider again on every call, while permission and identifier getters read
 * the snapshot object captured here. Any exception while building or initializing is caught and
 * logged, so callers never see one.
 */
package com.zj.zjsdkplug.internal.init;

import android.location.Location;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMBaiduOption;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.config.adapter.AdapterConfig;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.device.DeviceInfoHolder;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class GroMoreInitializer {
    public static final String TAG = "init";

    /**
     * appName is passed through unchecked; only appId gates the whole initialization.
     */
    public static void initGroMore(final String appId, final String appName) {
        if (TextUtils.isEmpty(appId)) {
            Logger.warn(TAG, "GroMore.appId is empty");
            return;
        }
        try {
            GMAdConfig.Builder builder = new GMAdConfig.Builder()
                    .setAppId(appId)
                    .setAppName(appName)
                    .setDebug(ActivityTracker.getInstance().isDebug())
                    .setPublisherDid(PrivacyConsentProvider.getInstance().getPublisherDid());
            // Pangle options are attached only when the registry has a config for id 3. The data
            // string is a one-element JSON array whose personal_ads_type value is "1" when
            // personalized ads are enabled and "0" otherwise.
            final AdapterConfig pangleConfig = AdapterRegistry.getInstance().getConfigs().findConfig(3);
            if (pangleConfig != null) {
                builder.setPangleOption(new GMPangleOption.Builder()
                        .setAllowShowNotify(true)
                        .setDirectDownloadNetworkType(new int[]{1, 4})
                        .setIsUseTextureView(true)
                        .setData("[{\"name\":\"personal_ads_type\",\"value\":\""
                                + (PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled() ? "1" : "0") + "\"}]").build());
            }
            AdapterConfig gdtConfig = AdapterRegistry.getInstance().getConfigs().findConfig(4);
            AdapterConfig baiduConfig = AdapterRegistry.getInstance().getConfigs().findConfig(10);
            // The Baidu option needs configs for both id 4 and id 10, plus a non-empty appId on
            // the latter, which is handed to setWxAppId; if either config is missing, no Baidu
            // option is set.
            if (gdtConfig != null && baiduConfig != null) {
                if (StringUtils.isNotEmpty(baiduConfig.appId)) {
                    builder.setBaiduOption(new GMBaiduOption.Builder()
                            .setWxAppId(baiduConfig.appId).build());
                }
            }
            // Taken once, so every privacy getter below answers from this same snapshot object
            // rather than fetching a new one per call.
            final DeviceInfoHolder.DeviceInfoSnapshot deviceInfo = DeviceInfoHolder.getInstance().getSnapshot();
            // A failure while creating or setting the privacy config is swallowed without logging,
            // so initialization still proceeds with the builder as it stands.
            try {
                builder.setPrivacyConfig(new GMPrivacyConfig() {

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        // Maps the user age onto three buckets. 1 to 15 gives AGE_15, 16 to 18
                        // gives AGE_18, and 19 and above gives AGE_ADULT, as does zero or a
                        // negative value. For example, 17 fails age <= 15, passes age <= 18 and
                        // yields AGE_18.
                        int age = PrivacyConsentProvider.getInstance().getUserAge();
                        if (age > 0) {
                            if (age <= 15) {
                                return GMAdConstant.ADULT_STATE.AGE_15;
                            } else if (age <= 18) {
                                return GMAdConstant.ADULT_STATE.AGE_18;
                            }
                        }
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return PrivacyConsentProvider.getInstance().isProgrammaticRecommendEnabled();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        // Inverted, because the SDK asks whether personalized ads are limited
                        // while the provider reports whether they are enabled.
                        return !PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return deviceInfo.canUseLocation();
                    }

                    @Override
                    public GMLocation getTTLocation() {
                        // Left to the superclass default; the device location is supplied through
                        // getLocation instead.
                        return super.getTTLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return deviceInfo.canUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return deviceInfo.getImei();
                    }

                    @Override
                    public List<String> getDevImeis() {
                        // Wraps the snapshot's array in a fixed-size list backed by that array.
                        return Arrays.asList(deviceInfo.getImeis());
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        // The SDK's wifi-state question is answered with the snapshot's
                        // network-state permission.
                        return deviceInfo.canUseNetworkState();
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        return deviceInfo.canUseMacAddress();
                    }

                    @Override
                    public String getMacAddress() {
                        return deviceInfo.getMacAddress();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return deviceInfo.canUseStorage();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return deviceInfo.canUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        return deviceInfo.getAndroidId();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return deviceInfo.canUseOaid();
                    }

                    @Override
                    public String getDevOaid() {
                        return deviceInfo.getOaid();
                    }

                    @Override
                    public boolean appList() {
                        // Gates whether the SDK may read installed packages; the list itself comes
                        // from getAppList below.
                        return deviceInfo.canReadAppList();
                    }

                    @Override
                    public List<String> getAppList() {
                        return deviceInfo.getInstalledPackages();
                    }

                    @Override
                    public Location getLocation() {
                        return deviceInfo.getLocation();
                    }
                });
            } catch (Throwable e) {
            }
            // Runs even when the privacy config could not be set, using the context held by
            // ActivityTracker.
            GMMediationAdSdk.initialize(ActivityTracker.getInstance().getContext(), builder.build());
        } catch (Throwable e) {
            // Catches failures from the builder, the registry lookups and initialize itself alike.
            Logger.error(TAG, "GMMediationAdSdk.initialize error", e);
        }
    }
}

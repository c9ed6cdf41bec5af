/*
 * Configures and starts KsAdSDK. A SdkConfig builder receives the app id, notification display and
 * the debug flag, then a KsCustomController whose overridden methods all answer from one
 * DeviceInfoHolder snapshot. Before init, personal and programmatic recommendation flags are
 * pushed to KsAdSDK, each only after a reflective lookup of its setter succeeds. Each stage sits
 * in its own try block. A failure creating the initial builder returns at once, while failures in
 * the controller or the setters still let KsAdSDK.init run.
 */
package com.zj.zjsdkplug.internal.init;

import android.location.Location;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.device.DeviceInfoHolder;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

public class KsInitializer {
    public static final String TAG = "init";
    /**
     * appId is not checked for null or emptiness here; it goes straight into the builder.
     */
    public static void initKs(String appId) {
        SdkConfig.Builder builder;
        try {
            builder = new SdkConfig.Builder().appId(appId).showNotification(true).debug(ActivityTracker.getInstance().isDebug());
        } catch (Throwable e) {
            Logger.error(TAG, "set SdkConfig error", e);
            return;
        }
        try {
            // Errors while building or attaching the controller are swallowed silently, leaving
            // the builder without a custom controller.
            final DeviceInfoHolder.DeviceInfoSnapshot deviceInfo = DeviceInfoHolder.getInstance().getSnapshot();
            builder.customController(new KsCustomController() {
                @Override
                public boolean canReadLocation() {
                    return deviceInfo.canUseLocation();
                }

                @Override
                public boolean canUseMacAddress() {
                    return deviceInfo.canUseMacAddress();
                }

                @Override
                public boolean canUseNetworkState() {
                    return deviceInfo.canUseNetworkState();
                }

                @Override
                public boolean canUseOaid() {
                    return deviceInfo.canUseOaid();
                }

                @Override
                public boolean canUsePhoneState() {
                    return deviceInfo.canUsePhoneState();
                }

                @Override
                public boolean canUseStoragePermission() {
                    return deviceInfo.canUseStorage();
                }

                // Installed-package access follows the snapshot's app-list permission, matching
                // getInstalledPackages below.
                @Override
                public boolean canReadInstalledPackages() {
                    return deviceInfo.canReadAppList();
                }

                @Override
                public Location getLocation() {
                    return deviceInfo.getLocation();
                }
                @Override
                public String getOaid() {
                    return deviceInfo.getOaid();
                }

                @Override
                public String getMacAddress() {
                    return deviceInfo.getMacAddress();
                }

                @Override
                public String getImei() {
                    return deviceInfo.getImei();
                }

                @Override
                public List<String> getInstalledPackages() {
                    return deviceInfo.getInstalledPackages();
                }

                @Override
                public String getAndroidId() {
                    return deviceInfo.getAndroidId();
                }

                @Override
                public String[] getImeis() {
                    return deviceInfo.getImeis();
                }
            });
        } catch (Throwable e) {
        }
        // Only call the setters when the bundled SDK version provides them
        try {
            // getMethod throws NoSuchMethodException when the setter is absent, which lands in the
            // catch, logs, and skips the direct call.
            Class.forName("com.kwad.sdk.api.KsAdSDK")
                    .getMethod("setPersonalRecommend", boolean.class);
            KsAdSDK.setPersonalRecommend(PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled());
        } catch (Throwable e) {
            Logger.error(TAG, "setPersonalRecommend error", e);
        }
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK")
                    .getMethod("setProgrammaticRecommend", boolean.class);
            // Same reflective guard, pushing the programmatic recommendation flag from
            // PrivacyConsentProvider.
            KsAdSDK.setProgrammaticRecommend(PrivacyConsentProvider.getInstance().isProgrammaticRecommendEnabled());
        } catch (Throwable e) {
            Logger.error(TAG, "setPersonalRecommend error", e);
        }
        try {
            // The builder is built only here, so it includes whatever the earlier blocks managed
            // to set.
            KsAdSDK.init(ActivityTracker.getInstance().getContext(), builder.build());
        } catch (Throwable e) {
            Logger.error(TAG, "init ks error", e);
        }
    }
}

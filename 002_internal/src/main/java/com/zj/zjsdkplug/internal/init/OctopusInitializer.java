/*
 * Initializes OctopusGroup with a custom controller built from one DeviceInfoHolder snapshot. When
 * asked to re-initialize, it first resets the SDK's cached state so a different app id can take
 * effect. The reset routine is chosen by the encoded SDK version. Each routine skips the reset
 * when the SDK already reports the same app id; otherwise it clears stored config preferences and
 * nulls or zeroes a series of static and instance fields through reflection. All reflective steps
 * sit in catch blocks that ignore errors, so a class or field that cannot be found simply ends the
 * rest of that block.
 */
package com.zj.zjsdkplug.internal.init;

import android.content.Context;
import android.text.TextUtils;

import com.octopus.group.OctopusCustomController;
import com.octopus.group.OctopusGroup;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.device.DeviceInfoHolder;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Codec;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OctopusInitializer {
    public static final String TAG = "init";

    public static void initOctopus(final String appId, boolean reInit) {
        if (TextUtils.isEmpty(appId)) {
            // An empty or null appId only logs a warning; initialization below still runs with
            // that value.
            Logger.warn(TAG, "Octopus.appId is empty");
        }
        if (reInit) {
            // Must come before OctopusGroup.init so the init sees the cleared state rather than
            // the cached one.
            initOctopusByVersion(appId);
        }
        try {
            final DeviceInfoHolder.DeviceInfoSnapshot deviceInfo = DeviceInfoHolder.getInstance().getSnapshot();
            OctopusCustomController octopusController = new OctopusCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return deviceInfo.canUseLocation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return deviceInfo.canUsePhoneState();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return deviceInfo.canUseNetworkState();
                }

                @Override
                public boolean isCanUseOaid() {
                    return deviceInfo.canUseOaid();
                }
                @Override
                public boolean isCanUseGaid() {
                    // The GAID question is answered with the same OAID permission as isCanUseOaid.
                    return deviceInfo.canUseOaid();
                }
            };
            // The overload carrying an OAID is used only when the snapshot allows OAID access.
            if (deviceInfo.canUseOaid()) {
                OctopusGroup.init(ActivityTracker.getInstance().getContext(), appId, octopusController, deviceInfo.getOaid());
            } else {
                OctopusGroup.init(ActivityTracker.getInstance().getContext(), appId, octopusController);
            }
            // Set after init, from the consent provider's personalized-ads flag.
            OctopusGroup.setSupportPersonalized(PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled());
        } catch (Throwable e) {
            Logger.error(TAG, "init Octopus error", e);
        }
    }

    /**
     * Resets the cached state of the Octopus SDK through reflection so that it can be
     * initialised again with another app id.
     */
    public static void clearOctopusLegacyState(String appId) {
        try {
            Class<?> octopusConfigManagerClazz = Class.forName("com.octopus.group.manager.b");
            Method octopusConfigManagerCreate = octopusConfigManagerClazz.getDeclaredMethod("a");
            Object octopusConfigManager = octopusConfigManagerCreate.invoke(null);
            Method getAppId = octopusConfigManagerClazz.getDeclaredMethod("b");
            // The current app id is read through the manager instance returned by static method a.
            String currentAppId = (String) getAppId.invoke(octopusConfigManager);
            // Identical app id means the SDK is already set up for it, so nothing is cleared. A
            // null appId throws on equals, the catch ignores it, and the reset goes ahead.
            if (appId.equals(currentAppId)) {
                Logger.warn(TAG, "ignore reInit octopus");
                return;
            }
        } catch (Throwable e) {
        }

        try {
            Context context = ActivityTracker.getInstance().getContext();
            // Preferences are cleared only when a context is available; a failure there is ignored
            // and the field resets still run.
            if (context != null) {
                try {
                    context.getSharedPreferences("octopus_group_config", 0)
                            .edit()
                            .remove("globalConfig")
                            .remove("__CONFIGVERSION__")
                            .remove("lastUpdateTime")
                            .apply();
                } catch (Throwable e) {
                }
            }
            // Nulls the static mInstance of RequestInfo and then ResponseInfo.
            Field requestInfoInstance = Class.forName("com.octopus.group.model.RequestInfo")
                    .getDeclaredField("mInstance");
            requestInfoInstance.setAccessible(true);
            requestInfoInstance.set(null, null);

            Field responseInfoInstance = Class.forName("com.octopus.group.model.ResponseInfo")
                    .getDeclaredField("mInstance");
            responseInfoInstance.setAccessible(true);
            responseInfoInstance.set(null, null);

            // On this class, static fields g, h, j and n are set to null, l and m to false, and o
            // to 0, in that order; a failure at any one skips all later steps.
            Class<?> controlRuntimeContextClazz = Class.forName("com.octopus.group.f.b");
            Field asyncRequestPlacementId = controlRuntimeContextClazz.getDeclaredField("g");
            asyncRequestPlacementId.setAccessible(true);
            asyncRequestPlacementId.set(null, null);

            Field bidMap = controlRuntimeContextClazz.getDeclaredField("h");
            bidMap.setAccessible(true);
            bidMap.set(null, null);

            Field cacheData = controlRuntimeContextClazz.getDeclaredField("j");
            cacheData.setAccessible(true);
            cacheData.set(null, null);

            Field cacheDataFinish = controlRuntimeContextClazz.getDeclaredField("l");
            cacheDataFinish.setAccessible(true);
            cacheDataFinish.set(null, Boolean.FALSE);

            Field currentChannelLimit = controlRuntimeContextClazz.getDeclaredField("m");
            currentChannelLimit.setAccessible(true);
            currentChannelLimit.set(null, Boolean.FALSE);

            Field mAdStrategy = controlRuntimeContextClazz.getDeclaredField("n");
            mAdStrategy.setAccessible(true);
            mAdStrategy.set(null, null);

            Field mAdStrategyPosition = controlRuntimeContextClazz.getDeclaredField("o");
            mAdStrategyPosition.setAccessible(true);
            mAdStrategyPosition.set(null, 0);

            // Looked up again because the earlier reference only lived inside the first try block.
            Class<?> octopusConfigManagerClazz = Class.forName("com.octopus.group.manager.b");

            Method octopusConfigManagerCreate = octopusConfigManagerClazz.getDeclaredMethod("a");

            Object octopusConfigManager = octopusConfigManagerCreate.invoke(null);

            // Field f is reset on the manager instance, while d is a static field, hence the null
            // target.
            Field inited = octopusConfigManagerClazz.getDeclaredField("f");
            inited.setAccessible(true);
            inited.set(octopusConfigManager, Boolean.FALSE);

            Field mGlobalConfig = octopusConfigManagerClazz.getDeclaredField("d");
            mGlobalConfig.setAccessible(true);
            mGlobalConfig.set(null, null);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Same reset as {@link #clearOctopusLegacyState(String)}, for the SDK build whose
     * internal classes live under other obfuscated names.
     */
    public static void clearOctopusState(String appId) {
        // Identical steps to clearOctopusLegacyState, using com.octopus.group.d.b as the manager
        // class and com.octopus.group.g.b for the static fields.
        try {
            Class<?> octopusConfigManagerClazz = Class.forName("com.octopus.group.d.b");
            Method octopusConfigManagerCreate = octopusConfigManagerClazz.getDeclaredMethod("a");
            Object octopusConfigManager = octopusConfigManagerCreate.invoke(null);
            Method getAppId = octopusConfigManagerClazz.getDeclaredMethod("b");
            String currentAppId = (String) getAppId.invoke(octopusConfigManager);
            if (appId.equals(currentAppId)) {
                Logger.warn(TAG, "ignore reInit octopus");
                return;
            }
        } catch (Throwable e) {
        }

        try {
            Context context = ActivityTracker.getInstance().getContext();
            if (context != null) {
                try {
                    context.getSharedPreferences("octopus_group_config", 0)
                            .edit()
                            .remove("globalConfig")
                            .remove("__CONFIGVERSION__")
                            .remove("lastUpdateTime")
                            .apply();
                } catch (Throwable e) {
                }
            }
            Field requestInfoInstance = Class.forName("com.octopus.group.model.RequestInfo")
                    .getDeclaredField("mInstance");
            requestInfoInstance.setAccessible(true);
            requestInfoInstance.set(null, null);

            Field responseInfoInstance = Class.forName("com.octopus.group.model.ResponseInfo")
                    .getDeclaredField("mInstance");
            responseInfoInstance.setAccessible(true);
            responseInfoInstance.set(null, null);

            // Same static field sequence as the legacy routine: g, h, j and n are nulled, l and m
            // are set to false, and o is set to 0.
            Class<?> controlRuntimeContextClazz = Class.forName("com.octopus.group.g.b");
            Field asyncRequestPlacementId = controlRuntimeContextClazz.getDeclaredField("g");
            asyncRequestPlacementId.setAccessible(true);
            asyncRequestPlacementId.set(null, null);

            Field bidMap = controlRuntimeContextClazz.getDeclaredField("h");
            bidMap.setAccessible(true);
            bidMap.set(null, null);

            Field cacheData = controlRuntimeContextClazz.getDeclaredField("j");
            cacheData.setAccessible(true);
            cacheData.set(null, null);

            Field cacheDataFinish = controlRuntimeContextClazz.getDeclaredField("l");
            cacheDataFinish.setAccessible(true);
            cacheDataFinish.set(null, Boolean.FALSE);

            Field currentChannelLimit = controlRuntimeContextClazz.getDeclaredField("m");
            currentChannelLimit.setAccessible(true);
            currentChannelLimit.set(null, Boolean.FALSE);

            Field mAdStrategy = controlRuntimeContextClazz.getDeclaredField("n");
            mAdStrategy.setAccessible(true);
            mAdStrategy.set(null, null);

            Field mAdStrategyPosition = controlRuntimeContextClazz.getDeclaredField("o");
            mAdStrategyPosition.setAccessible(true);
            mAdStrategyPosition.set(null, 0);

            Class<?> octopusConfigManagerClazz = Class.forName("com.octopus.group.d.b");

            Method octopusConfigManagerCreate = octopusConfigManagerClazz.getDeclaredMethod("a");

            Object octopusConfigManager = octopusConfigManagerCreate.invoke(null);

            Field inited = octopusConfigManagerClazz.getDeclaredField("f");
            inited.setAccessible(true);
            inited.set(octopusConfigManager, Boolean.FALSE);

            Field mGlobalConfig = octopusConfigManagerClazz.getDeclaredField("d");
            mGlobalConfig.setAccessible(true);
            mGlobalConfig.set(null, null);
        } catch (Throwable ignore) {
        }
    }

    public static void initOctopusByVersion(String appId) {
        try {
            // The SDK version is passed through Codec.encode and compared with two fixed encoded
            // strings, each selecting its reset routine. Any other version leaves the state
            // untouched, and a failure here is ignored.
            String currentSdkVersion = Codec.encode(OctopusGroup.getSdkVersion());
            switch (currentSdkVersion) {
                case "My4yLjEyLjU=":
                    clearOctopusState(appId);
                    break;
                case "My4yLjEyLjc=":
                    clearOctopusLegacyState(appId);
                    break;
            }
        } catch (Throwable ignore) {
        }
    }
}

/*
 * Builds a TTAdConfig for the given app id and starts TTAdSdk. The SDK's privacy questions are
 * answered from one DeviceInfoHolder snapshot, and the personalized-ads choice is passed as a JSON
 * data string. initPangle sets the configuration in separate try blocks, so only a failure
 * creating the builder stops the run. startPangle first tries init followed by start; if that
 * throws, it calls a three-argument init found by reflection, with a dynamic proxy as the
 * callback.
 */
package com.zj.zjsdkplug.internal.init;

import android.content.Context;
import android.location.Location;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.device.DeviceInfoHolder;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PangleInitializer {
    public static final String TAG = "init";

    /**
     * appId is not checked here; a failure anywhere after the builder is created is logged without
     * stopping the later steps.
     */
    public static void initPangle(final String appId) {
        TTAdConfig.Builder builder;
        try {
            builder = new TTAdConfig.Builder();
            builder.appId(appId)
                    .directDownloadNetworkType(new int[]{1, 4})
                    .debug(ActivityTracker.getInstance().isDebug());
        } catch (Throwable e) {
            Logger.error(TAG, "set TTAdConfig error", e);
            return;
        }
        try {
            final DeviceInfoHolder.DeviceInfoSnapshot deviceInfo = DeviceInfoHolder.getInstance().getSnapshot();
            // Without a snapshot, no custom controller is set and the SDK keeps its default
            // answers.
            if (deviceInfo != null) {
                builder.customController(new TTCustomController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return deviceInfo.canUseLocation();
                    }

                    @Override
                    public boolean alist() {
                        return deviceInfo.canReadAppList();
                    }

                    @Override
                    public String getMacAddress() {
                        return deviceInfo.getMacAddress();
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
                    public boolean isCanUseWifiState() {
                        return deviceInfo.canUseNetworkState();
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        // The returned provider reads the location again on every call. A null
                        // location gives 0.0 for both latitude and longitude, so no fix reports
                        // (0, 0).
                        return new LocationProvider() {
                            @Override
                            public double getLatitude() {
                                Location location = deviceInfo.getLocation();
                                return location != null ? location.getLatitude() : 0d;
                            }

                            @Override
                            public double getLongitude() {
                                Location location = deviceInfo.getLocation();
                                return location != null ? location.getLongitude() : 0d;
                            }
                        };
                    }

                    @Override
                    public String getDevOaid() {
                        return deviceInfo.getOaid();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return deviceInfo.canUseStorage();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return deviceInfo.canUseAndroidId();
                    }
                });
            }
        } catch (Throwable e) {
            Logger.error(TAG, "customController error", e);
        }

        try {
            // The data string is a one-element JSON array whose personal_ads_type value is "1"
            // when personalized ads are enabled and "0" otherwise.
            builder
                    .data("[{\"name\":\"personal_ads_type\",\"value\":\""
                            + (PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled() ? "1" : "0") + "\"}]");
        } catch (Throwable e) {
            Logger.error(TAG, "data error", e);
        }

        try {
            // builder.build() happens inside this try, so a build failure is logged the same way
            // as an init failure.
            startPangle(ActivityTracker.getInstance().getContext(), builder.build());
        } catch (Throwable e) {
            Logger.error(TAG, "init pangle error", e);
        }
    }

    /**
     * Declares Throwable because exceptions from the reflective fallback, including
     * InvocationTargetException, propagate to initPangle's catch.
     */
    public static void startPangle(Context context, TTAdConfig config) throws Throwable {
        try {
            TTAdSdk.init(context, config);
            // start is called only after init returns; success does nothing, and fail logs the
            // code and message.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int code, String msg) {
                    Logger.warn(TAG, "init pangle fail: " + code + " - " + msg);
                }
            });
        } catch (Throwable e) {
            // Fall back to the callback-based init, looked up reflectively
            TTAdSdk.class.getDeclaredMethod("init", Context.class, TTAdConfig.class, TTAdSdk.InitCallback.class)
                    .invoke(null, context, config,
                            Proxy.newProxyInstance(
                                    TTAdSdk.InitCallback.class.getClassLoader(),
                                    new Class[]{TTAdSdk.InitCallback.class},
                                    new InvocationHandler() {
                                        @Override
                                        public Object invoke(Object proxy, Method method, Object[] args) {
                                            // Object methods are answered locally, so the proxy
                                            // behaves consistently if used in hash-based
                                            // collections or logged. equals compares by identity,
                                            // hashCode is the identity hash, and toString gives
                                            // InitCallback@ plus the hex hash.
                                            if (method != null && method.getDeclaringClass() == Object.class) {
                                                if ("equals".equals(method.getName())) {
                                                    return args != null && proxy == args[0];
                                                }
                                                if ("hashCode".equals(method.getName())) {
                                                    return System.identityHashCode(proxy);
                                                }
                                                return "InitCallback@" + Integer.toHexString(System.identityHashCode(proxy));
                                            }
                                            // Only the fail callback is logged, using its first
                                            // two arguments; any other callback method does
                                            // nothing. The proxy is returned as the result for
                                            // every non-Object method.
                                            if (method != null && "fail".equals(method.getName())) {
                                                Logger.warn(TAG, "init pangle fail: " + args[0] + " - " + args[1]);
                                            }
                                            return proxy;
                                        }
                                    }));
        }
    }
}

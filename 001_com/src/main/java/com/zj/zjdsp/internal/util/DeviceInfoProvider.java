/*
 * Singleton that builds the device parameters sent with ad requests and checks whether a package
 * is installed. The app package and screen size are added only when the SDK context is available.
 */
package com.zj.zjdsp.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zj.zjdsp.internal.core.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求带上的设备信息
 */
public class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getDeviceParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        Context context = SdkManager.getInstance().getContext();
        // Before SdkManager.init() only the four build fields are present. Screen sizes are in
        // pixels.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            params.put("package_name", context.getPackageName());
            params.put("screen_width", dm.widthPixels);
            params.put("screen_height", dm.heightPixels);
        }
        return params;
    }

    public Map<String, Object> getInfoMap() {
        // A fresh map is built on every call, so callers may change the result freely.
        return new HashMap<>(getDeviceParams());
    }

    /**
     * Needs the SDK context to be set; a package that is not found gives false.
     */
    public boolean isInstalled(String packageName) {
        try {
            SdkManager.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

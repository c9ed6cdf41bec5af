/*
 * Collects device identifiers and state for the networks. Each getSnapshot call makes a new
 * snapshot bound to the context the activity tracker gives at that moment. Every getter checks its
 * runtime permission at call time, or the personalised-ads consent for the advertising id. A
 * denied check gives an empty value: a null location, an empty string or an empty list. The
 * Android id is the only value read without a check.
 */
package com.zj.zjsdkplug.internal.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.privacy.consent.PrivacyConsentProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The device data the networks may use, each behind the permission the user granted.
 */
public class DeviceInfoHolder {

    public static final DeviceInfoHolder INSTANCE = new DeviceInfoHolder();

    public static DeviceInfoHolder getInstance() {
        return INSTANCE;
    }

    public DeviceInfoSnapshot getSnapshot() {
        // A new snapshot per call, so each one uses the context the tracker holds now.
        return new DeviceInfoSnapshot(ActivityTracker.getInstance().getContext());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static class DeviceInfoSnapshot {

        public final Context context;

        public DeviceInfoSnapshot(Context context) {
            this.context = context;
        }

        // Uses the context's own permission check, so the result follows the user's current
        // grants.
        public boolean granted(String permission) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }

        public boolean canUseLocation() {
            // Either fine or coarse location permission is enough.
            return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        public boolean canUseMacAddress() {
            return granted(Manifest.permission.ACCESS_WIFI_STATE);
        }

        public boolean canUseNetworkState() {
            return granted(Manifest.permission.ACCESS_NETWORK_STATE);
        }

        /**
         * The advertising id is used only with personalised ads.
         */
        public boolean canUseOaid() {
            return PrivacyConsentProvider.getInstance().isPersonalizedAdsEnabled();
        }

        public boolean canUsePhoneState() {
            return granted(Manifest.permission.READ_PHONE_STATE);
        }

        public boolean canUseStorage() {
            return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        public boolean canReadAppList() {
            return granted(Manifest.permission.QUERY_ALL_PACKAGES);
        }

        public boolean canUseAndroidId() {
            // Returns true on every path, and getAndroidId checks nothing.
            return true;
        }

        public Location getLocation() {
            if (!canUseLocation()) {
                return null;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Gives the network provider's last cached fix, which can be null when none is cached.
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        /**
         * No advertising-id provider is bundled, so there is none.
         */
        public String getOaid() {
            return "";
        }

        public String getMacAddress() {
            if (!canUseMacAddress()) {
                return "";
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Reads the MAC address from the current Wi-Fi connection info through the application
            // context.
            return wifi.getConnectionInfo().getMacAddress();
        }

        public String getImei() {
            try {
                // A SecurityException from the telephony call also gives an empty string rather
                // than a crash.
                return canUsePhoneState() ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei() : "";
            } catch (SecurityException e) {
                return "";
            }
        }

        public String[] getImeis() {
            // Holds one element, which is "" when the IMEI is not allowed.
            return new String[]{getImei()};
        }

        public String getAndroidId() {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public List<String> getInstalledPackages() {
            List<String> names = new ArrayList<>();
            if (canReadAppList()) {
                // Flag 0 asks only for basic package info; only the package names are kept.
                for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                    names.add(info.packageName);
                }
            }
            return names;
        }
    }
}

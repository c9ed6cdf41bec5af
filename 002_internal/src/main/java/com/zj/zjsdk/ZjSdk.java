/*
 * Starts every ad network configured for the app. init() first gives the shared ActivityTracker
 * the application context and registers it. It then walks each channel object in the registry's
 * configuration and wraps it in an AdapterConfig. Finally it calls the start-up routine matching
 * the network name, passing that channel's app id, name or key.
 */
package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.config.adapter.AdapterConfig;
import com.zj.zjsdkplug.internal.init.GroMoreInitializer;
import com.zj.zjsdkplug.internal.init.KsInitializer;
import com.zj.zjsdkplug.internal.init.MbInitializer;
import com.zj.zjsdkplug.internal.init.MobileAdsInitializer;
import com.zj.zjsdkplug.internal.init.OctopusInitializer;
import com.zj.zjsdkplug.internal.init.PangleInitializer;
import com.zj.zjsdkplug.internal.init.YmNovelInitializer;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's start: it keeps the application context, from which the ad slots' configuration is
 * read, follows the app's activities and starts each network that the configuration names.
 */
public class ZjSdk {

    public static void init(Context context) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The application context is kept rather than the passed one, so the tracker holds no
        // activity.
        tracker.context = context.getApplicationContext();
        tracker.register(context.getApplicationContext());
        JSONObject channels = AdapterRegistry.getInstance().getConfigs().channels;
        // Channels are taken in the JSONObject's key order, and a network named by two channels is
        // started twice.
        for (Iterator<String> keys = channels.keys(); keys.hasNext(); ) {
            AdapterConfig config = new AdapterConfig(channels.optJSONObject(keys.next()));
            // A network name outside these cases is skipped without any error. The admob case uses
            // none of the channel's values.
            switch (config.network) {
                case "gromore":
                    GroMoreInitializer.initGroMore(config.appId, config.appName);
                    break;
                case "pangle":
                    PangleInitializer.initPangle(config.appId);
                    break;
                case "ks":
                    KsInitializer.initKs(config.appId);
                    break;
                case "mintegral":
                    MbInitializer.initMbridge(config.appId, config.appKey);
                    break;
                case "octopus":
                    OctopusInitializer.initOctopus(config.appId, false);
                    break;
                case "admob":
                    MobileAdsInitializer.initGoogleAds();
                    break;
                case "novel":
                    YmNovelInitializer.initYmNovel(config.appId);
                    break;
            }
        }
    }
}

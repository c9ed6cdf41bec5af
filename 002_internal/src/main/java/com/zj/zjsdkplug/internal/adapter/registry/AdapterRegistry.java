/*
 * Holds the SDK configuration as one shared JSON object, read lazily from assets on first use and
 * cached. getConfigs wraps its "channels" object so each network number can become an
 * AdapterConfig. findSlot builds an AdInfo from the "slots" entry for an ad id. A missing or
 * unreadable file leaves an empty object cached, so later lookups return null without reading the
 * file again.
 */
package com.zj.zjsdkplug.internal.adapter.registry;

import android.content.Context;

import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.config.adapter.AdapterConfig;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The SDK's configuration, read once from the app's assets (zj_sdk_config.json): each network's
 * account by number ("channels") and each ad id's network and placement ("slots").
 */
public class AdapterRegistry {

    public static final AdapterRegistry INSTANCE = new AdapterRegistry();

    public static AdapterRegistry getInstance() {
        return INSTANCE;
    }

    public JSONObject config;

    /**
     * synchronized so concurrent first calls read the file only once and all callers share the
     * same object.
     */
    public synchronized JSONObject load() {
        if (config == null) {
            // Needs a context from ActivityTracker by the first call; a null context throws inside
            // the try, so an empty config is cached.
            Context context = ActivityTracker.getInstance().getContext();
            try (InputStream in = context.getAssets().open("zj_sdk_config.json")) {
                // The \A delimiter makes next() return the whole stream as a single token.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Throwable e) {
                Logger.error("AdapterRegistry", "config error", e);
                config = new JSONObject();
            }
        }
        return config;
    }

    public Configs getConfigs() {
        return new Configs(load().optJSONObject("channels"));
    }

    /**
     * The slot of an ad id, or null when the configuration has none.
     */
    public AdInfo findSlot(String adId) {
        JSONObject slots = load().optJSONObject("slots");
        // A null adId or a missing "slots" object gives null rather than an exception.
        JSONObject slot = slots != null && adId != null ? slots.optJSONObject(adId) : null;
        return slot != null ? new AdInfo(slot) : null;
    }

    public static class Configs {

        public final JSONObject channels;

        public Configs(JSONObject channels) {
            // A missing channels object becomes an empty one, so findConfig returns null instead
            // of throwing.
            this.channels = channels != null ? channels : new JSONObject();
        }

        public AdapterConfig findConfig(int channel) {
            // Channels are keyed by the number as text; for example channel 3 reads key "3".
            JSONObject json = channels.optJSONObject(String.valueOf(channel));
            return json != null ? new AdapterConfig(json) : null;
        }
    }
}

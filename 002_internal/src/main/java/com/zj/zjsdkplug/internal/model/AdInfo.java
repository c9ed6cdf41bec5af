/*
 * Parses one slot-network entry from JSON with the opt getters, so a missing key gives "", false
 * or 0 instead of an exception. Settings is never null, because a missing object becomes an empty
 * one. The two ratios are read as doubles defaulting to 0 and then narrowed to float.
 */
package com.zj.zjsdkplug.internal.model;

import org.json.JSONObject;

/**
 * One ad slot's configuration for one network: the network's placement, its options and the
 * bidding prices.
 */
public class AdInfo {

    public String network;
    public String placementId;
    public Settings settings;
    public boolean isBidding;
    public boolean enabled;
    public int floorPrice;
    public int bidPriceLow;
    public int bidPriceHigh;
    public int priceLevel;
    public int value;
    public int enabledValue;
    public int count;
    public int score;
    public float bidRatio;
    public float ratio;

    public AdInfo(JSONObject json) {
        network = json.optString("network");
        placementId = json.optString("placementId");
        // A missing or non-object "settings" gives null here, which Settings replaces with an
        // empty object.
        settings = new Settings(json.optJSONObject("settings"));
        isBidding = json.optBoolean("isBidding");
        enabled = json.optBoolean("enabled");
        floorPrice = json.optInt("floorPrice");
        bidPriceLow = json.optInt("bidPriceLow");
        bidPriceHigh = json.optInt("bidPriceHigh");
        priceLevel = json.optInt("priceLevel");
        value = json.optInt("value");
        enabledValue = json.optInt("enabledValue");
        count = json.optInt("count");
        score = json.optInt("score");
        bidRatio = (float) json.optDouble("bidRatio", 0);
        ratio = (float) json.optDouble("ratio", 0);
    }

    @Override
    public String toString() {
        // Only the network and placement appear, which is what the log lines show.
        return "AdInfo{" + network + ", " + placementId + "}";
    }

    /**
     * The slot's options by name; a missing number reads as -1 unless a default is given.
     */
    public static class Settings {

        public final JSONObject values;

        public Settings(JSONObject values) {
            // Keeps values non-null so the getters below never need a null check.
            this.values = values != null ? values : new JSONObject();
        }

        public int getInt(String key) {
            // -1 marks an absent key or one that can't be read as a number. For example, a missing
            // "x" gives -1, and "5" as text gives 5.
            return values.optInt(key, -1);
        }

        public int getInt(String key, int defaultValue) {
            return values.optInt(key, defaultValue);
        }

        public String getString(String key) {
            // A missing key gives "".
            return values.optString(key);
        }

        public String getString(String key, String defaultValue) {
            return values.optString(key, defaultValue);
        }

        public boolean isDialogFrame() {
            // A missing key reads as false, and so does isDownloadConfirm's.
            return values.optBoolean("dialogFrame");
        }

        public boolean isDownloadConfirm() {
            return values.optBoolean("downloadConfirm");
        }
    }
}

/*
 * Holds how an advert's image is placed and sized, filled from an optional JSON object, with
 * string constants for orientation and alignment values. The static parseRatio helper turns a
 * "WxH" ratio string into a width-to-height float and falls back to a caller default.
 */
package com.zj.zjdsp.internal.advert;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayout implements Serializable {
    public static final String ORIENTATION_PORTRAIT = "portrait";
    public static final String ORIENTATION_LANDSCAPE = "landscape";

    public static final String ALIGN_TOP = "top";
    public static final String ALIGN_BOTTOM = "bottom";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_CENTER = "center";

    public String imageLocation;
    public String imageRatio;
    public String imageSize;
    public String locationSize;

    /**
     * A null object leaves all four fields null; a present object with missing keys gives empty
     * strings from optString.
     */
    public AdLayout(JSONObject jo) {
        if (jo != null) {
            imageLocation = jo.optString("image_location");
            imageRatio = jo.optString("image_ratio");
            imageSize = jo.optString("image_size");
            locationSize = jo.optString("location_size");
        }
    }

    /**
     * For example "16x9" gives 16/9 ≈ 1.78. A null string, a string without "x", or non-numeric
     * parts throw inside the try and return defaultValue. A height of 0 gives Infinity, or NaN for
     * "0x0", rather than the default.
     */
    public static float parseRatio(String ratio, float defaultValue) {
        float result = defaultValue;
        try {
            String[] arr = ratio.split("x");
            float width = Float.parseFloat(arr[0]);
            float height = Float.parseFloat(arr[1]);
            result = width / height;
        } catch (Throwable ignore) {
        }
        return result;
    }
}

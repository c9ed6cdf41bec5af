/*
 * Video part of an advert, read from an optional JSON object. Integer fields default to 0 and url
 * to "" when the object is null.
 */
package com.zj.zjdsp.internal.advert;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVideo implements Serializable {

    public String url = "";
    /**
     * Read with optInt, so a missing key or a non-numeric value gives 0.
     */
    public int validDuration;
    public int skipDuration;
    public int type;

    public AdVideo(@Nullable JSONObject jo) {
        if (jo != null) {
            url = jo.optString("url");
            validDuration = jo.optInt("valid_duration");
            skipDuration = jo.optInt("skip_duration");
            type = jo.optInt("type", 0);
        }
    }
}

/*
 * Turns a JSON ad response into a list of Advert objects. The response-level trade_id and the
 * caller's appId, adId and adType are stamped onto each advert. A load event is reported for every
 * advert added. The result is never null: malformed JSON, a missing or empty "adverts" array, or
 * non-object entries all leave fewer or no adverts.
 */
package com.zj.zjdsp.internal.advert;

import android.text.TextUtils;

import com.zj.zjdsp.internal.core.SdkManager;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    public static List<Advert> parseAdverts(String json, String appId, String adId, String adType) {
        List<Advert> adverts = new LinkedList<>();
        try {
            JSONObject jo = new JSONObject(json);
            String tradeId = jo.optString("trade_id");
            JSONArray ja = jo.optJSONArray("adverts");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject advertJO = ja.optJSONObject(i);
                    if (advertJO != null) {
                        Advert advert = new Advert(advertJO);
                        // An empty or null appId falls back to the SDK-wide app id from
                        // SdkManager, so every advert carries an app id for reporting.
                        advert.appId = TextUtils.isEmpty(appId) ? SdkManager.getInstance().getAppId() : appId;
                        advert.tradeId = tradeId;
                        advert.adId = adId;
                        advert.adType = adType;
                        adverts.add(advert);

                        // Reported per advert after it is added, so a response with three adverts
                        // sends three load events.
                        EventReporter.report(advert, "EVENT_LOAD", "success");
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt* calls do not, so a
            // parse failure returns an empty list.
            ThrowableUtils.printIfDebug(e);
        }
        return adverts;
    }
}

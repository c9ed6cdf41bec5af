/*
 * One advert parsed from a single entry of the response's "adverts" array. Nested video, click
 * action and layout objects are always created, even when their keys are absent, because their
 * constructors accept null. Identity fields (appId, tradeId, adId, adType) are not in the entry;
 * AdParser sets them afterwards. toMap then exposes them with the item id and SDK version for
 * event reporting.
 */
package com.zj.zjdsp.internal.advert;

import com.zj.zjdsp.ZjDspSdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Advert implements Serializable {
    public String appId;
    public String adId;
    public String tradeId;
    public String adType;
    public String adItemId;
    public String title;
    public String desc;
    public String logo;
    public String image;
    public AdVideo video;
    public boolean areaEnable;
    public ClickAction clickAction;
    public AdLayout layout;
    /**
     * -1 when the JSON has no "price" or it is not numeric.
     */
    public int price;
    /**
     * Never read from the JSON; always the defaults of a fresh AdPolicy.
     */
    public AdPolicy policy;
    /**
     * Stays null when the key is absent or the array is empty, so readers must check for null
     * before iterating.
     */
    public String[] impressNoticeUrls;
    public String[] clickNoticeUrls;

    /**
     * jo must not be null, since optString is called on it directly; AdParser only passes non-null
     * entries.
     */
    public Advert(JSONObject jo) {
        adItemId = jo.optString("ad_item_id");
        title = jo.optString("title");
        desc = jo.optString("desc");
        logo = jo.optString("logo");
        image = jo.optString("image");
        areaEnable = jo.optBoolean("area_enable");
        video = new AdVideo(jo.optJSONObject("video"));
        clickAction = new ClickAction(jo.optJSONObject("click_action"));
        layout = new AdLayout(jo.optJSONObject("layout"));
        price = jo.optInt("price", -1);
        policy = new AdPolicy();

        // If getString throws part-way, for example on a JSON null element, the array keeps the
        // URLs read so far and nulls after them; the error is swallowed.
        try {
            JSONArray ja = jo.optJSONArray("impress_notice_urls");
            if (ja != null && ja.length() > 0) {
                impressNoticeUrls = new String[ja.length()];
                for (int i = 0; i < ja.length(); i++) {
                    impressNoticeUrls[i] = ja.getString(i);
                }
            }
        } catch (Throwable ignore) {
        }

        try {
            JSONArray ja = jo.optJSONArray("click_notice_urls");
            if (ja != null && ja.length() > 0) {
                clickNoticeUrls = new String[ja.length()];
                for (int i = 0; i < ja.length(); i++) {
                    clickNoticeUrls[i] = ja.getString(i);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * A new HashMap on each call. Identity fields that AdParser did not set appear as null values.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("appid", appId);
        result.put("ad_id", adId);
        result.put("ad_item_id", adItemId);
        result.put("sdk_version", ZjDspSdk.getVer());
        result.put("trade_id", tradeId);
        result.put("ad_type", adType);
        return result;
    }
}

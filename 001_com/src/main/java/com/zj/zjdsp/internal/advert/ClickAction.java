/*
 * Describes what happens when an advert is clicked, read from an optional "click_action" JSON
 * object. The string constants give the values the type field can be compared with. Install,
 * deep-link, page and mini-program target fields are all copied one-to-one from matching
 * snake_case keys.
 */
package com.zj.zjdsp.internal.advert;

import java.io.Serializable;

import org.json.JSONObject;

public class ClickAction implements Serializable {

    public static final String TYPE_APP = "App";
    public static final String TYPE_H5 = "H5";
    public static final String TYPE_WECHAT_MINI = "Wechat_mini";

    public String type;
    public String schema;
    public String appStore;
    public String page;
    public String apkUrl;
    public String apkFileName;
    public String packageName;
    public String wechatAppid;
    public String wechatMiniId;
    public String wechatMiniPath;
    public String appName;
    public String version;
    public String developer;
    public String updateAt;
    public String privacyPolicyUrl;
    /**
     * Not filled from JSON. It stays null until some other code assigns it.
     */
    public String clickResult;

    /**
     * A null object leaves every field null. A present object gives "" for each missing key, so
     * null and empty mean different things here.
     */
    public ClickAction(JSONObject jo) {
        if (jo != null) {
            type = jo.optString("type");
            schema = jo.optString("schema");
            appStore = jo.optString("app_store");
            page = jo.optString("page");
            apkUrl = jo.optString("apk_url");
            apkFileName = jo.optString("apk_file_name");
            packageName = jo.optString("package_name");
            wechatAppid = jo.optString("wechat_appid");
            wechatMiniId = jo.optString("wechat_mini_id");
            wechatMiniPath = jo.optString("wechat_mini_path");
            appName = jo.optString("app_name");
            version = jo.optString("version");
            developer = jo.optString("developer");
            updateAt = jo.optString("update_at");
            privacyPolicyUrl = jo.optString("privacy_policy_url");
        }
    }
}

package com.zj.zjsdkplug.internal.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTypeParser {

    /**
     * The ad type of an H5 page's request parameters: {"type": n}.
     */
    public static int parseType(String paramsJson) throws JSONException {
        return new JSONObject(paramsJson).getInt("type");
    }
}

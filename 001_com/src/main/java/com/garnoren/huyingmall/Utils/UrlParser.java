/*
 * Reads query parameters from Android Uri objects and from URL strings with any scheme.
 * String-based lookups rewrite the scheme to http so that java.net.URL or Uri can parse them. Each
 * lookup returns a fallback instead of throwing: 0, "", a single space, null or an empty map
 * depending on the method.
 */
package com.garnoren.huyingmall.Utils;

import android.net.Uri;
import android.util.Log;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParser {

    /**
     * Returns 0 for null or empty arguments, a missing parameter or a non-integer value; parse
     * errors are logged.
     */
    public static int getIntParam(Uri uri, String pName) {

        if (uri == null || pName == null || pName.length() == 0) return 0;

        int result = 0;

        try {
            String val = uri.getQueryParameter(pName);
            if (val != null && val.length() != 0) {
                result = Integer.parseInt(val);
            }
        } catch (Exception e) {
            Log.e("UrlParse_getIntUriParam", e.toString());
        }

        return result;
    }

    public static String getStringParam(Uri uri, String pName) {

        if (uri == null || pName == null || pName.length() == 0) return "";

        String result = "";

        String val = uri.getQueryParameter(pName);
        if (val != null) {
            result = val;
        }

        return result;
    }

    /**
     * Returns a single space when the URL is empty or has no "://". It returns "" when the
     * parameter is absent, because that case goes through getStringParam.
     */
    public static String getStringParamFromUrl(String url, String pName) {

        if (url == null || url.length() == 0) return " ";

        String result = " ";
        if (!url.contains("://")) return result;

        try {
            String httpurl = url.replaceFirst("^app://", "http://");
            Uri uri = Uri.parse(httpurl);
            result = getStringParam(uri, pName);
        } catch (Exception e) {
            Log.e("UrlParse_stringToURL", e.toString());
        }

        return result;
    }

    /*取网址"?"前的字串。*/
    public static String stripQuery(String url) {

        String result = url;

        int qpos = url.indexOf("?");
        if (qpos >= 0) {
            result = url.substring(0, qpos);
        }

        return result;
    }

    /*
    * 取网址"?"后的字串。
    * */
    public static String getQueryString(String url) {

        // Returns "" only when toUrl fails. A URL with no query returns null, since URL.getQuery
        // gives null then.
        String result = "";

        URL httpurl = toUrl(url);
        if (httpurl == null) return result;

        try {
            result = httpurl.getQuery();
        } catch (Exception e) {
            Log.e("UrlParse_getUrlParamStr", e.toString());
        }

        return result;
    }

    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> result = new LinkedHashMap<>();

        URL httpurl = toUrl(url);
        if (httpurl == null) {
            return result;
        }
        try {
            String query = httpurl.getQuery();
            if (query == null) return result;


            if (("&" + query).contains("&url=")) {
                int upos = ("&" + query).indexOf("&url=");

                String uval = query.substring(upos + 4);
                result.put("url", URLDecoder.decode(uval, "UTF-8"));

                query = query.substring(0, upos);
            }

            if (query.length() > 0) {
                String[] pairs = query.split("&");

                for (String str : pairs) {
                    int epos = str.indexOf("=");
                    // Pairs need a non-empty key and value, so "a=", "=b" and "flag" are skipped.
                    // A repeated key keeps its last value. A bad escape such as "%zz" throws, and
                    // the map filled so far is returned.
                    if (epos > 0 && epos < str.length() - 1) {
                        String key = URLDecoder.decode(str.substring(0, epos), "UTF-8");
                        String val = URLDecoder.decode(str.substring(epos + 1), "UTF-8");
                        result.put(key, val);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UrlParse_getUrlParams", e.toString());
        }

        return result;
    }

    private static URL toUrl(String url) {
        if (url == null || url.length() == 0) return null;

        if (!url.contains("://")) return null;

        URL result = null;
        try {
            // replace any custom scheme with http
            int spos = url.indexOf("://");
            String httpUrl = "http" + url.substring(spos);
            result = new URL(httpUrl);
        } catch (Exception e) {
            Log.e("UrlParse_stringToURL", e.toString());
        }
        return result;
    }


}

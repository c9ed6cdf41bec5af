/*
 * Reads and writes typed values in one private SharedPreferences file reached through the
 * application context, so any Context passed in reaches the same store. Writes use apply, which
 * updates memory at once and saves to disk later. Missing keys read as "" for strings and for get,
 * and as 0 for ints.
 */
package app.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences工具类，所有键存在同一个文件中
 */
public class PreferenceUtils {

    private static final String FILE_NAME = "HuYing_UserInfo";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * 取任意类型的值，未保存时返回空字符串
     */
    public static Object get(Context context, String key) {
        // Looks the key up in the getAll map, so a value of any stored type comes back as is; for
        // example, a saved int returns as an Integer.
        Object value = prefs(context).getAll().get(key);
        return value == null ? "" : value;
    }

    public static Object getValue(Context context, String key) {
        return get(context, key);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}

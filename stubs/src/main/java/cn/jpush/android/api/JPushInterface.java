// Stand-in for JPush (cn.jpush.android.api): only the members this app calls; no push service here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void stopPush(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }
}

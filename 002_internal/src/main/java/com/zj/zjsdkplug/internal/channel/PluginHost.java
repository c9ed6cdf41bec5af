package com.zj.zjsdkplug.internal.channel;

import android.app.Activity;
import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * The host page that loads the plug-in: it shows the ads' containers and receives their events,
 * each on the channel of the action that started it.
 */
public abstract class PluginHost {

    public final Activity activity;

    public PluginHost(Activity activity) {
        this.activity = activity;
    }

    public abstract void sendEvent(int channel, Event event);

    public abstract void addView(View view);

    public static Event eventOf(int type) {
        return new Event(type, 0, null);
    }

    public static Event resultOf(int type, int code, String msg) {
        return new Event(type, code, msg);
    }

    public static Event errorOf(int type, ZjAdError error) {
        return new Event(type, error.getErrorCode(), error.getErrorMsg());
    }

    public static class Event {

        public final int type;
        public final int code;
        public final String msg;

        public Event(int type, int code, String msg) {
            this.type = type;
            this.code = code;
            this.msg = msg;
        }
    }
}

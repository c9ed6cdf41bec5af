/*
 * Opens an H5 ad for the action's ad id and user on the UI thread, unless the host activity is
 * finishing. Its callbacks go to host channel 6: load as event 2, reward as 6, close as 7 and
 * errors as error code 1. Every other ad event is sent as result type 10, whose message is the
 * event data as JSON with an added "event" key.
 */
package com.zj.zjsdkplug.internal.bridge;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjH5AdListener;
import com.zj.zjsdkplug.internal.adapter.H5AdLoader;
import com.zj.zjsdkplug.internal.channel.ActionArgs;
import com.zj.zjsdkplug.internal.channel.PluginHost;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5AdController {

    public static void openH5Ad(final PluginHost host, final ActionArgs adData) {
        // Nothing is sent to the host when the request is skipped this way.
        if (host.activity.isFinishing()) return;

        host.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ZjUser user = new ZjUser(adData.userId, "", "");
                new H5AdLoader(host.activity, adData.adId, user, new ZjH5AdListener() {
                    @Override
                    public void onZjAdLoad() {
                        host.sendEvent(6, PluginHost.eventOf(2));
                    }

                    @Override
                    public void onZjAdReward(String oid) {
                        host.sendEvent(6, PluginHost.eventOf(6));
                    }

                    @Override
                    public void onZjAdEvent(String oid, String event, Map<String, Object> data) {
                        // If data already holds an "event" entry, the event name replaces it. A
                        // JSONException from put is ignored, and the data is sent without the
                        // name.
                        JSONObject eventData = new JSONObject(data);
                        try {
                            eventData.put("event", event);
                        } catch (JSONException e) {
                            // ignore
                        }

                        host.sendEvent(6, PluginHost.resultOf(10, 0, eventData.toString()));
                    }

                    @Override
                    public void onZjAdClose() {
                        host.sendEvent(6, PluginHost.eventOf(7));
                    }

                    @Override
                    public void onZjAdError(ZjAdError error) {
                        host.sendEvent(6, PluginHost.errorOf(1, error));
                    }

                });
            }
        });
    }
}

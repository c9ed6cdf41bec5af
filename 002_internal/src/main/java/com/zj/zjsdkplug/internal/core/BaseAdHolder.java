/*
 * Holds the slot id, ad type and optional user id for the ad's lifetime. The activity reference,
 * handler and event callback are public fields, set after construction. Each report method only
 * writes a log line tagged "AdHolder" that starts with the slot id. sendMessage wraps a what code
 * and an optional object in a Message for the handler it is given.
 */
package com.zj.zjsdkplug.internal.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

/**
 * A loaded ad of one slot that hands its network's events to the app on the main thread through
 * its handler, and notes them in the log under the slot.
 */
public class BaseAdHolder {

    public final String slotId;
    public final int adType;
    public final String userId;
    /**
     * A weak reference so the holder does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;
    public Handler handler;
    public AdEventCallback eventCallback;

    /**
     * With no user id, reward log lines show "null" for the user.
     */
    public BaseAdHolder(String slotId, int adType) {
        this(slotId, adType, null);
    }

    public BaseAdHolder(String slotId, int adType, String userId) {
        this.slotId = slotId;
        this.adType = adType;
        this.userId = userId;
    }

    public void reportExposure(AdInfo adInfo) {
        Logger.log("AdHolder", slotId + " exposure " + adInfo);
    }

    public void reportClick(AdInfo adInfo) {
        Logger.log("AdHolder", slotId + " click " + adInfo);
    }

    public void reportReward(AdInfo adInfo, float amount, int count, boolean verified) {
        Logger.log("AdHolder", slotId + " reward " + amount + " x" + count + " " + verified + " for " + userId);
    }

    public void reportError(AdInfo adInfo, int code, String msg) {
        Logger.log("AdHolder", slotId + " error " + code + "|" + msg);
    }

    public void reportShowEcpm(String ritId, int ecpm, String biddingType) {
        Logger.log("AdHolder", slotId + " shown by " + ritId + " ecpm " + ecpm + " " + biddingType);
    }

    public void sendMessage(Handler handler, int what) {
        sendMessage(handler, what, null);
    }

    /**
     * A null handler drops the message without error. Message.obtain takes the message from the
     * platform's pool.
     */
    public void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }
}

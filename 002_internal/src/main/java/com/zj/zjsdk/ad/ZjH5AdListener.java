/*
 * H5 ad events: load, reward and named events tied to an oid, close, error.
 */
package com.zj.zjsdk.ad;

import java.util.Map;

public interface ZjH5AdListener {

    void onZjAdLoad();

    void onZjAdReward(String oid);

    void onZjAdEvent(String oid, String event, Map<String, Object> data);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}

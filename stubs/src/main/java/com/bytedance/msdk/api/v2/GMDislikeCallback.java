// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: hears the user's dislike.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {

    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}

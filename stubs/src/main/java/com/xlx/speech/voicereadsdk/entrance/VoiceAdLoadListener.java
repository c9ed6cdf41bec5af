// Stand-in for the xlx voice red-packet SDK, an ad service that can't be had here: hears a voice ad's load.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {

    void onAdLoadSuccess(float mixEcpm, int productId, int remainNum);

    void onAdLoadError(int code, String msg);
}

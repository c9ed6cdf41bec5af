// Stand-in for LiteAV (com.tencent.rtmp): only the members this app calls. A started push reports
// PUSH_EVT_PUSH_BEGIN (1002) to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config;
    private ITXLivePushListener pushListener;
    private TXCloudVideoView previewView;
    private boolean mirror;
    private int videoQuality;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /**
     * Both adjust flags are ignored; LiteAV uses them to let bitrate and resolution follow the
     * network.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pushing && pushListener != null) {
                    pushListener.onPushEvent(1002, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    /**
     * The view is only stored; no camera is opened or drawn, unlike LiteAV.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }
}

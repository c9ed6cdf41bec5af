// Stand-in for LiteAV (com.tencent.rtmp): only the members this app calls. A started play reports
// PLAY_EVT_PLAY_BEGIN (2004) to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private ITXLivePlayListener playListener;
    private int renderMode;
    private int renderRotation;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || !(playUrl.startsWith("http://") || playUrl.startsWith("https://"))) {
            return -1;
        }
        playing = true;
        paused = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // PLAY_EVT_PLAY_BEGIN is the only event ever sent; no network or error events
                // follow, unlike LiteAV.
                if (playing && playListener != null) {
                    playListener.onPlayEvent(2004, new Bundle());
                }
            }
        });
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int stopRecord() {
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}

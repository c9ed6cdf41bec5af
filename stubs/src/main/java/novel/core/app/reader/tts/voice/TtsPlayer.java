// Stand-in for the host's text-to-speech player: no audio. It "reads" CHARS_PER_SECOND characters a second,
// times the speed, on the main looper, and tells its listener where it is and whether it speaks.
package novel.core.app.reader.tts.voice;

import android.os.Handler;
import android.os.Looper;

public class TtsPlayer {
    public static final int CHARS_PER_SECOND = 5;

    public interface Listener {
        void onProgress(int offset);
        void onDone();
        void onPlayState(boolean speaking, boolean animate);
    }

    public static TtsPlayer instance;
    public Listener listener;
    public String voice;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String text = "";
    private int offset;
    private float speed = 1f;
    private boolean speaking;

    public static TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    public void speak(String text, int offset) {
        this.text = text;
        this.offset = offset;
        setSpeaking(true);
    }

    public void pause() {
        if (speaking) {
            setSpeaking(false);
        }
    }

    public void resume() {
        setSpeaking(offset < text.length());
    }

    public void seekTo(int offset) {
        this.offset = Math.min(offset, text.length());
        listener.onProgress(this.offset);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** How long reading the number of characters takes, in ms. */
    public long getDuration(int chars) {
        return (long) (chars * 1000 / (CHARS_PER_SECOND * speed));
    }

    public void syncPlayState(boolean animate) {
        if (listener != null) {
            listener.onPlayState(speaking, animate);
        }
    }

    private void setSpeaking(boolean speaking) {
        this.speaking = speaking;
        handler.removeCallbacks(tick);
        if (speaking) {
            handler.postDelayed(tick, 1000);
        }
        syncPlayState(true);
    }

    private void tick() {
        offset = Math.min(text.length(), offset + Math.round(CHARS_PER_SECOND * speed));
        listener.onProgress(offset);
        if (offset < text.length()) {
            handler.postDelayed(tick, 1000);
        } else {
            speaking = false;
            listener.onDone();
        }
    }
}

/*
 * Keeps one lazily created instance whose pause request goes straight to the shared TtsPlayer;
 * TtsManager's sleep timer calls it when time runs out.
 */
package novel.core.app.media.player;

import novel.core.app.reader.tts.voice.TtsPlayer;

public final class NovelPlayerManager {
    public static NovelPlayerManager instance;

    public static NovelPlayerManager getInstance() {
        if (instance == null) {
            instance = new NovelPlayerManager();
        }
        return instance;
    }

    public void handlePausePlaying() {
        TtsPlayer.getInstance().pause();
    }
}

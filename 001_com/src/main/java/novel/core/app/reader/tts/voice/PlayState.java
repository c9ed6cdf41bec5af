/*
 * Playback states that TtsManager stores and hands to the view.
 */
package novel.core.app.reader.tts.voice;

public enum PlayState {
    PLAYING, PAUSE, STOP, STOP_WITH_CHAPTER_END, REFRESHING, PAUSE_PLAYING
}

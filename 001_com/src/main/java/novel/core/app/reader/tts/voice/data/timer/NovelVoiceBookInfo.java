package novel.core.app.reader.tts.voice.data.timer;

public final class NovelVoiceBookInfo {
    /** The sleep timer's label, empty when no timer runs. */
    public static String timerText = "";
}

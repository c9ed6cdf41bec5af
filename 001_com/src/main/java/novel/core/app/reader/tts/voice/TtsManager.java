/*
 * Reads a book held in memory aloud through the shared TtsPlayer. open and playChapter send one
 * chapter's text to the player, which reports back through onProgress, onDone and onPlayState.
 * Those callbacks update offset and state, then call refresh and show, which push chapter, times,
 * seek range and play state to voiceView while one is attached. onDone moves on chapter by chapter
 * until the last one ends, and a main-thread Handler runs the sleep timer.
 */
package novel.core.app.reader.tts.voice;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import novel.core.app.media.player.NovelPlayerManager;
import novel.core.app.reader.tts.voice.data.timer.NovelVoiceBookInfo;
import novel.core.app.reader.tts.voice.event.NovelVoiceEventCenter;
import novel.core.app.reader.tts.voice.view.NovelVoiceView;
import reader.plugin.api.ChapterInfo;
import reader.plugin.api.NovelBookInfo;

/**
 * Reads a book aloud through the TtsPlayer, chapter after chapter, and shows where it is on the player's
 * screen (voiceView) while one is open.
 */
public class TtsManager implements TtsPlayer.Listener {
    public static TtsManager instance;
    public NovelVoiceView voiceView;
    public boolean dragging;
    public NovelBookInfo book;
    public int chapterIndex;
    /**
     * Characters already read in the current chapter, as the player reports them; the seek bar
     * uses the same unit.
     */
    public int offset;
    public float speed = 1f;
    public String voice = "标准女声";
    public PlayState state = PlayState.STOP;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The order matters: state becomes PAUSE_PLAYING before the player pauses, so a later
     * onPlayState(false, ...) keeps it, because that method only turns PLAYING into PAUSE.
     */
    private final Runnable sleepTimer = () -> {
        setTimer(0, "");
        show(PlayState.PAUSE_PLAYING, false);
        NovelPlayerManager.getInstance().handlePausePlaying();
    };

    /**
     * Only the first call registers the instance as TtsPlayer's listener and subscribes it to the
     * chapter-check event, so the screen refreshes when that event is posted.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
            TtsPlayer.getInstance().listener = instance;
            NovelVoiceEventCenter.getInstance().subscribe("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST",
                    data -> instance.refresh());
        }
        return instance;
    }

    public String getBookId() {
        return book == null ? null : book.id;
    }

    /**
     * Needs an open book and a chapterIndex inside its chapter list, or the lookup throws.
     */
    public ChapterInfo chapter() {
        return book.chapters.get(chapterIndex);
    }

    /** Reads the book from the chapter it names; the book that is read already goes on. */
    public void open(NovelBookInfo book) {
        // The same id leaves the current chapter and offset playing; a first or different book
        // starts at its own chapterIndex.
        if (this.book == null || !this.book.id.equals(book.id)) {
            this.book = book;
            playChapter(book.chapterIndex);
        }
    }

    public void playChapter(int index) {
        // An index outside the chapter list is ignored, so previous on the first chapter and next
        // on the last do nothing.
        if (index >= 0 && index < book.chapters.size()) {
            chapterIndex = index;
            offset = 0;
            TtsPlayer.getInstance().speak(chapter().text, 0);
            refresh();
        }
    }

    public void togglePlay() {
        if (state == PlayState.PLAYING) {
            TtsPlayer.getInstance().pause();
        } else if (state == PlayState.STOP || state == PlayState.STOP_WITH_CHAPTER_END) {
            playChapter(chapterIndex);
        } else {
            TtsPlayer.getInstance().resume();
        }
    }

    public void seekTo(int offset) {
        TtsPlayer.getInstance().seekTo(offset);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        TtsPlayer.getInstance().setSpeed(speed);
        refresh();
    }

    public void setVoice(String voice) {
        this.voice = voice;
        TtsPlayer.getInstance().voice = voice;
    }

    /** Pauses the reading after the minutes (0: no timer), and labels the timer with the text. */
    public void setTimer(int minutes, String text) {
        // Cancelling first keeps at most one timer pending, and 0 minutes only cancels. For 15
        // minutes the pause is posted at 900000 ms, and the long factor keeps large minute counts
        // from overflowing int.
        handler.removeCallbacks(sleepTimer);
        if (minutes > 0) {
            handler.postDelayed(sleepTimer, minutes * 60000L);
        }
        NovelVoiceBookInfo.timerText = text;
        if (voiceView != null) {
            voiceView.setTimerText(minutes > 0 ? text : "定时");
        }
    }

    /** The reading time of the first characters of the chapter, as mm:ss. */
    public String time(int chars) {
        // Example: if the player reports 600000 ms for 3000 characters, that is 600 s, shown as
        // 10:00. Minutes are not capped at two digits, so 6000 s gives 100:00.
        long seconds = TtsPlayer.getInstance().getDuration(chars) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Shows the chapter, where the reading is in it, and whether it has a previous and a next one. */
    public void refresh() {
        if (voiceView == null || book == null) {
            return;
        }
        int length = chapter().text.length();
        voiceView.setChapterNameText(chapter().name);
        voiceView.setSeekMax(length);
        voiceView.setTotalTimeText(time(length));
        // While the thumb is dragged, progress reports leave the thumb and the time under the
        // finger alone.
        if (!dragging) {
            voiceView.setSeekProgress(offset);
            voiceView.setCurrentTimeText(time(offset));
        }
        voiceView.setPreviousEnabled(chapterIndex > 0);
        voiceView.setNextEnabled(chapterIndex < book.chapters.size() - 1);
    }

    private void show(PlayState state, boolean animate) {
        this.state = state;
        if (voiceView != null) {
            if (animate) {
                voiceView.animatePlayToggle(state);
            }
            voiceView.updatePlayState(state);
        }
    }

    @Override
    public void onProgress(int offset) {
        this.offset = offset;
        refresh();
    }

    @Override
    public void onDone() {
        if (chapterIndex < book.chapters.size() - 1) {
            playChapter(chapterIndex + 1);
        } else {
            show(PlayState.STOP_WITH_CHAPTER_END, true);
        }
    }

    @Override
    public void onPlayState(boolean speaking, boolean animate) {
        // Speaking always shows PLAYING. Silence turns PLAYING into PAUSE and keeps any other
        // state, so STOP_WITH_CHAPTER_END or PAUSE_PLAYING survives the player's stop report.
        show(speaking ? PlayState.PLAYING : state == PlayState.PLAYING ? PlayState.PAUSE : state, animate);
    }
}

/*
 * The player screen's contract. TtsManager pushes chapter name, times, seek range and play state;
 * the presenter sets book details, labels, bookshelf state and VIP text; close ends the screen.
 */
package novel.core.app.reader.tts.voice.view;

import android.app.Activity;

import novel.core.app.reader.tts.voice.PlayState;
import novel.core.app.reader.tts.voice.presenter.VoicePresenter;

/** The listen-to-book player's screen, as its presenter and TtsManager drive it. */
public interface NovelVoiceView {
    /**
     * Called only for toggles that should animate, and TtsManager calls updatePlayState with the
     * same state straight after.
     */
    void animatePlayToggle(PlayState state);
    void updatePlayState(PlayState state);
    void updateVipText(int ttsVipType, boolean isVip);
    void updateSeekTip(int progress, int total, String chapterName);
    void close();
    Activity getActivity();
    void setPresenter(VoicePresenter presenter);
    void setBookNameText(String text);
    void setTimbreText(String text);
    void setBackgroundUri(String uri);
    void setCoverUri(String uri);
    void setTimerText(String text);
    void setPreviousEnabled(boolean enabled);
    void setNextEnabled(boolean enabled);
    void setChapterNameText(String text);
    void setBookshelfState(boolean isJoin);
    void setSubText(String subText);
    void setCurrentTimeText(String text);
    void setTotalTimeText(String text);
    /**
     * Max and progress are counted in characters of the current chapter, as TtsManager.refresh
     * passes them.
     */
    void setSeekMax(int max);
    void setSeekProgress(int position);
}

/*
 * One shared listener that passes seek bar events to TtsManager and sets its dragging flag, which
 * keeps refresh from moving the thumb in mid-drag.
 */
package novel.core.app.reader.tts.voice.event.seek;

import android.widget.SeekBar;

import novel.core.app.reader.tts.voice.TtsManager;

/** The player's seek bar: a drag shows the time and the chapter at the thumb, and the release reads on from there. */
public final class VoiceSeekBarController implements SeekBar.OnSeekBarChangeListener {
    public static VoiceSeekBarController instance;

    public static VoiceSeekBarController getInstance() {
        if (instance == null) {
            instance = new VoiceSeekBarController();
        }
        return instance;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TtsManager manager = TtsManager.getInstance();
        // Progress set by code, such as refresh, is skipped, as is any change while no player
        // screen is attached; the time shown is for the thumb's character position.
        if (fromUser && manager.voiceView != null) {
            manager.voiceView.setCurrentTimeText(manager.time(progress));
            manager.voiceView.updateSeekTip(progress, seekBar.getMax(), manager.chapter().name);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before any user progress arrives, so TtsManager.refresh stops overwriting the thumb
        // and the current time.
        TtsManager.getInstance().dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TtsManager.getInstance().dragging = false;
        // Cleared before seeking, so the next progress report from the player moves the thumb
        // again.
        TtsManager.getInstance().seekTo(seekBar.getProgress());
    }
}

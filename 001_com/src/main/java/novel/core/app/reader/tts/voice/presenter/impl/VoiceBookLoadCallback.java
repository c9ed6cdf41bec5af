package novel.core.app.reader.tts.voice.presenter.impl;

/** Hands the loaded book's state to the presenter. */
public class VoiceBookLoadCallback {
    public final VoicePresenterImpl presenter;

    public VoiceBookLoadCallback(VoicePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void onLoaded(boolean inBookshelf) {
        presenter.onBookLoaded(inBookshelf);
    }
}

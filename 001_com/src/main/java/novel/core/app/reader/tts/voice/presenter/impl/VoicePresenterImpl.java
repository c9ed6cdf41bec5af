/*
 * Turns the player screen's taps into TtsManager calls, choice dialogs, bookshelf writes and host
 * page launches. handleIntent must open the book before onViewCreated runs, because onViewCreated
 * closes the view when TtsManager has no book. List choices go through choose, and each dialog
 * index picks the entry at the same position in a parallel array. detachView drops the view
 * references so that later callbacks do not update a screen that has gone.
 */
package novel.core.app.reader.tts.voice.presenter.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import novel.core.app.pay.VipPayManager;
import novel.core.app.reader.tts.voice.TtsManager;
import novel.core.app.reader.tts.voice.presenter.VoicePresenter;
import novel.core.app.reader.tts.voice.view.NovelVoiceView;
import plugin.novel.lib.business.common.data.NovelDataManager;
import reader.plugin.api.ChapterInfo;
import reader.plugin.api.NovelBookInfo;
import reader.plugin.api.ReaderDispatcher;
import reader.plugin.api.ReaderMethodDispatcher;

/** The listen-to-book player's presenter: it hands the screen's choices to TtsManager and the host. */
public class VoicePresenterImpl implements VoicePresenter {
    /** VIP type of the player: ad-free listening. */
    public static final int TTS_VIP_TYPE = 1;
    public static final String[] VOICES = {"标准女声", "标准男声", "情感女声", "情感男声"};
    /**
     * SPEEDS labels and SPEED_VALUES factors share indexes, so item 3 passes 2f to setSpeed.
     */
    public static final String[] SPEEDS = {"0.75倍", "1.0倍", "1.5倍", "2.0倍"};
    public static final float[] SPEED_VALUES = {0.75f, 1f, 1.5f, 2f};
    /**
     * TIMERS labels and TIMER_MINUTES share indexes, and item 0 passes 0 minutes with an empty
     * label, which only cancels the timer.
     */
    public static final String[] TIMERS = {"不开启", "15分钟", "30分钟", "60分钟"};
    public static final int[] TIMER_MINUTES = {0, 15, 30, 60};
    public NovelVoiceView view;
    public List<Integer> eventCodes;
    /**
     * Decides whether the bookshelf button adds the book or opens the host's bookshelf page.
     */
    public boolean inBookshelf;
    /** Calls the host's reader methods by name. */
    public final ReaderDispatcher host = new ReaderMethodDispatcher();

    public void handleIntent(Intent intent) {
        // When the extra is missing, TtsManager stays on the book it already has.
        NovelBookInfo book = (NovelBookInfo) intent.getSerializableExtra("book_info");
        if (book != null) {
            TtsManager.getInstance().open(book);
        }
    }

    public void onViewCreated() {
        TtsManager manager = TtsManager.getInstance();
        // With no book there is nothing to show, so the screen closes at once.
        if (manager.book == null) {
            view.close();
            return;
        }
        view.setBookNameText(manager.book.name);
        view.setCoverUri(manager.book.cover);
        view.setBackgroundUri(manager.book.cover);
        view.setTimbreText(manager.voice);
        view.updateVipText(TTS_VIP_TYPE, VipPayManager.isVip());
        // refresh fills in the chapter, the times and the seek range; the play state is set
        // without animation because nothing was toggled.
        manager.refresh();
        view.updatePlayState(manager.state);
    }

    public void onBookLoaded(boolean inBookshelf) {
        this.inBookshelf = inBookshelf;
        // The load answer can arrive after the view has been detached, so the flag is kept and the
        // view is updated only if it is still there.
        if (view != null) {
            view.setBookshelfState(inBookshelf);
        }
    }

    /** Opens the host's page that it gives for the key (bookshelf, bookcity). */
    public void openHostPage(String key) {
        // The host builds the address from the key and the book id; when it answers null, nothing
        // is opened.
        Object url = host.dispatchMethod("buildReaderUrl", key, TtsManager.getInstance().getBookId());
        if (url != null) {
            view.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        }
    }

    public void choose(String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(view.getActivity()).setTitle(title).setItems(items, listener).show();
    }

    public void onTextContentClick() {
        view.close();
    }

    public void onCatalogClick() {
        List<ChapterInfo> chapters = TtsManager.getInstance().book.chapters;
        // Names go in chapter order, so the dialog index is the chapter index that playChapter
        // receives.
        String[] names = new String[chapters.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = chapters.get(i).name;
        }
        choose("目录", names, (dialog, which) -> TtsManager.getInstance().playChapter(which));
    }

    public void onTimbreClick() {
        choose("音色", VOICES, (dialog, which) -> {
            // The label is set here because setVoice does not touch the view.
            TtsManager.getInstance().setVoice(VOICES[which]);
            view.setTimbreText(VOICES[which]);
        });
    }

    public void onSpeedClick() {
        choose("语速", SPEEDS, (dialog, which) -> TtsManager.getInstance().setSpeed(SPEED_VALUES[which]));
    }

    public void onBookshelfClick() {
        if (inBookshelf) {
            openHostPage("bookshelf");
        } else {
            // Written to the bookshelf store, then marked here so the button changes to the
            // go-to-bookshelf action without a reload.
            NovelDataManager.getInstance().addToBookshelf(TtsManager.getInstance().getBookId());
            onBookLoaded(true);
        }
    }

    public void onPlayClick() {
        TtsManager.getInstance().togglePlay();
    }

    public void onPreviousClick() {
        // On the first chapter this passes -1, which playChapter ignores.
        TtsManager.getInstance().playChapter(TtsManager.getInstance().chapterIndex - 1);
    }

    public void onNextClick() {
        TtsManager.getInstance().playChapter(TtsManager.getInstance().chapterIndex + 1);
    }

    public void onBookCityClick() {
        openHostPage("bookcity");
    }

    public void onTimerClick() {
        choose("定时关闭", TIMERS, (dialog, which) -> TtsManager.getInstance().setTimer(TIMER_MINUTES[which],
                which == 0 ? "" : TIMERS[which]));
    }

    public void onOpenVipClick() {
        VipPayManager.openVip(view.getActivity(), paid -> view.updateVipText(TTS_VIP_TYPE, paid));
    }

    public void onCurrentPositionClick() {
        view.close();
    }

    public void onChapterNameClick() {
        view.close();
    }

    public void onBookNameClick() {
        view.close();
    }

    public void onBookCoverClick() {
        view.close();
    }

    public void onPause() {
    }

    public void detachView(NovelVoiceView view) {
        // Clears only the references that still point at the departing view, so a newer screen
        // attached in the meantime keeps working.
        if (this.view == view) {
            this.view = null;
        }
        if (TtsManager.getInstance().voiceView == view) {
            TtsManager.getInstance().voiceView = null;
        }
    }
}

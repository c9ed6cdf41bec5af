/*
 * Stores bookshelf membership as boolean entries keyed by book id in private SharedPreferences,
 * reached through the context that BaseActivity2 stores; loadBookInfo answers on the main thread.
 */
package plugin.novel.lib.business.common.data;

import android.content.SharedPreferences;

import novel.core.app.reader.res.utils.NovelResourceUtils;
import novel.core.app.reader.tts.voice.presenter.impl.VoiceBookLoadCallback;
import novel.reader.lite.bridge.main.thread.MainThreadHandler;

/** The plug-in's book data: which books are on the bookshelf. */
public final class NovelDataManager {
    public static NovelDataManager instance;

    public static NovelDataManager getInstance() {
        if (instance == null) {
            instance = new NovelDataManager();
        }
        return instance;
    }

    private SharedPreferences bookshelf() {
        return NovelResourceUtils.context.getSharedPreferences("novel_bookshelf", 0);
    }

    public void loadBookInfo(long bookId, VoiceBookLoadCallback callback) {
        boolean inBookshelf = bookshelf().contains(String.valueOf(bookId));
        // The check runs now, but the answer is posted, so the callback arrives on a later
        // main-thread turn even with a zero delay.
        MainThreadHandler.postDelayed(() -> callback.onLoaded(inBookshelf), 0L);
    }

    public void addToBookshelf(String bookId) {
        // apply writes to disk later, but contains sees the new key at once from memory.
        bookshelf().edit().putBoolean(bookId, true).apply();
    }
}

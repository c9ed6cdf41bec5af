/*
 * Builds one chapter's page list when run, through TextRenderEngine.loadChapterPages, and reports
 * it to a PagesCallback. A non-empty result is stored in the engine's chapterPagesCache under
 * chapterIndex, ends the buildChapterTextPages trace that loadPagesAsync began, and reaches
 * onSuccess. A null or empty result reaches onError and is not cached.
 */
package reader.plugin.render;

import java.util.List;

import p.b.a.b.h.c_2;
import p.b.a.c.a.w;

import novel.reader.lite.bridge.log.ReaderLogger;
import novel.reader.lite.bridge.perf.trace.PerfTrace;

public class ChapterTextPagesTask implements Runnable {
    public final int chapterIndex;
    public final c_2 chapterSource;
    public final PagesCallback callback;
    public final TextRenderEngine engine;

    @Override
    public void run() {
        List<w> loadTextPageList = engine.loadChapterPages(chapterSource, chapterIndex);
        String log = "";
        if (loadTextPageList == null || loadTextPageList.size() <= 0) {
            PagesCallback cb = callback;
            if (cb != null) {
                cb.onError("no textpage list");
            }
            log = "buildChapterTextPages onError:no textpage list";
        } else {
            // Needs chapterPagesCache to exist. loadPagesAsync creates it before posting this
            // task, and clearCache only empties it.
            engine.chapterPagesCache.put(chapterIndex,loadTextPageList);
            PerfTrace.end("buildChapterTextPages");
            PagesCallback cb = callback;
            if (cb != null) {
                cb.onSuccess(loadTextPageList);
            }
            log = "buildChapterTextPages onSuccess pagelist size:"+loadTextPageList.size();
        }

        ReaderLogger.log("TextRenderEngine", log);
    }

    public ChapterTextPagesTask(TextRenderEngine engine,c_2 source,
                                int index,PagesCallback cb) {
        this.engine = engine;
        chapterSource = source;
        chapterIndex = index;
        callback = cb;
    }
}

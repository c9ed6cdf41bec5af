/*
 * Sends one show statistic through UbcStatUtils under id "933". It carries the session's current
 * chapter id and the a value of the page info looked up with index -1, with empty strings when
 * either is missing.
 */
package reader.plugin.render;

import p.b.a.c.c.m_2;

import reader.plugin.api.ChapterInfo;
import novel.reader.lite.bridge.main.session.ReaderSession;
import novel.reader.lite.bridge.page.PageUtils;

import stats.ubc.common.event.util.UbcStatUtils;

public class EncodeReaderShowReporter implements Runnable {
    @Override
    public void run() {
        String chapterId ="";
        ChapterInfo curChap = ReaderSession.get().chapterItem;
        if(curChap != null) {
            // It stays empty when no chapter is set.
            chapterId = curChap.id;
        }
        m_2 pageView = PageUtils.getPageInfo(-1);
        UbcStatUtils.report("933","show","encodereader","",
                chapterId,
                pageView != null ? pageView.a : "",null);

    }

    /**
     * The tracker argument is not kept. ReadingTimeTracker passes itself when scheduling this 300
     * ms after activity start.
     */
    public EncodeReaderShowReporter(ReadingTimeTracker tracker) {}
}

/*
 * Reports reading sessions. A resume records an uptime start and sends a start-reading event with
 * the book's read type, and the next pause sends the elapsed milliseconds and clears the start.
 * Activity start schedules EncodeReaderShowReporter 300 ms later, and a page turn that changes
 * chapter sends a chapter statistic for the new page. Reporters are fetched on each call and
 * skipped when null.
 */
package reader.plugin.render;

import android.content.Context;
import android.os.SystemClock;

import org.geometerplus.fbreader.book.Book;

import p.b.a.c.c.m_2;

import reader.plugin.api.ChapterInfo;
import novel.reader.lite.bridge.callback.LifecycleAdapter;
import novel.reader.lite.bridge.main.session.ReaderSession;
import novel.reader.lite.bridge.main.thread.MainThreadHandler;
import novel.reader.lite.bridge.page.PageUtils;
import novel.reader.lite.bridge.stat.ReaderStats;
import novel.reader.lite.bridge.stat.UbcEvent;
import novel.reader.lite.bridge.stat.UbcReporter;

import stats.ubc.common.event.util.UbcStatUtils;

public final class ReadingTimeTracker extends LifecycleAdapter {
    public long endTime;
    /**
     * 0 means no session is open. It is set on resume and cleared on pause.
     */
    public long startTime;
    @Override
    public void onActivityResume(Context context) {
        // A second resume without a pause replaces the start, so only the time since the latest
        // resume counts. uptimeMillis stops during deep sleep, so time spent asleep is left out.
        this.startTime = SystemClock.uptimeMillis();
        Book book = ReaderSession.get().book;
        UbcReporter ubcReporter = ReaderStats.sInstance.reporter;

        // Empty when the session has no book.
        String readType = book != null ? String.valueOf(book.getReadType()) : "";
        if (ubcReporter != null) {
            ubcReporter.report(UbcEvent.UBC_EVENT_START_READING, readType, "");
        }
    }

    @Override
    public void onActivityPause(Context context) {
        // Recorded even when the early return below skips the report.
        this.endTime = SystemClock.uptimeMillis();
        if (this.startTime == 0) {
            return;
        }

        // A resume at 10000 and a pause at 13500 give "3500ms". A pause without a resume since
        // the last one reports nothing.
        String readingTime = (this.endTime - this.startTime) + "ms";
        this.startTime = 0;
        UbcReporter ubcReporter = ReaderStats.sInstance.reporter;
        if (ubcReporter != null) {
            ubcReporter.report(UbcEvent.EVENT_LOG_READING_TIME, readingTime, String.valueOf(1));
        }
    }

    @Override
    public void onActivityStart(Context context) {
        MainThreadHandler.postDelayed(new EncodeReaderShowReporter(this), 300L);
    }

    @Override
    public void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        // Turning from page 5 to page 6 inside chapter 3 sends nothing. Moving from chapter 3 to
        // chapter 4 reports with the page info of newPageIndex.
        if (oldChapterIndex != newChapterIndex) {
            String chapterId = "";
            ChapterInfo curChap = ReaderSession.get().chapterItem;
            if (curChap != null) {
                chapterId = curChap.id;
            }
            m_2 pageView = PageUtils.getPageInfo(newPageIndex);
            UbcStatUtils.report("856","online",
                    "free_chapter","zhuanma",chapterId,
                    pageView != null ? pageView.a : "",null);
        }
    }

}

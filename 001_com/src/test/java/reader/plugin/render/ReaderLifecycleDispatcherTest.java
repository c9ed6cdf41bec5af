/*
 * Drives ReaderLifecycleDispatcher under Robolectric. One test checks that lifecycle and theme
 * events reach an added listener in the order they are sent. The other checks the reading-time and
 * UBC statistics the dispatcher reports for a session whose book and chapter are set before each
 * test.
 */
package reader.plugin.render;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garnoren.huyingmall.AppTestBase;

import org.geometerplus.fbreader.book.Book;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import novel.reader.lite.bridge.callback.LifecycleAdapter;
import novel.reader.lite.bridge.main.session.ReaderSession;
import novel.reader.lite.bridge.stat.ReaderStats;
import reader.plugin.api.ChapterInfo;
import stats.ubc.common.event.util.UbcStatUtils;

public class ReaderLifecycleDispatcherTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openBook() {
        // ReaderStats, the UBC sent list and the session are static, so each test starts from
        // fresh instances. ReaderSession.get() then builds a new session, which is given book 1001
        // and chapter c7.
        ReaderStats.sInstance = new ReaderStats();
        UbcStatUtils.sent.clear();
        ReaderSession.instance = null;
        ReaderSession.get().book = new Book("1001", 2);
        ChapterInfo chapter = new ChapterInfo();
        chapter.id = "c7";
        chapter.name = "第七章";
        ReaderSession.get().chapterItem = chapter;
    }

    @Test
    public void eachEventReachesEveryListener() {
        ReaderLifecycleDispatcher dispatcher = new ReaderLifecycleDispatcher();
        List<String> seen = new ArrayList<>();
        dispatcher.listeners.add(new LifecycleAdapter() {
            @Override
            public void onActivityCreate(Context activity) {
                seen.add("create");
            }

            @Override
            public void onActivityDestroy(Context activity) {
                seen.add("destroy");
            }

            @Override
            public void onThemeChange(int themeId) {
                seen.add("theme" + themeId);
            }
        });
        dispatcher.onActivityCreate(context);
        dispatcher.onThemeChange(2);
        dispatcher.onActivityDestroy(context);
        assertEquals(Arrays.asList("create", "theme2", "destroy"), seen);
    }

    @Test
    public void readingTimeGoesFromResumeToPauseAndChapterChangesAreReported() {
        ReaderLifecycleDispatcher dispatcher = new ReaderLifecycleDispatcher();
        dispatcher.onActivityPause(context);
        dispatcher.onActivityResume(context);
        // idleFor advances the main looper's clock by 3500 ms, which is the reading time expected
        // between this resume and the next pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        dispatcher.onActivityPause(context);
        // A second pause with no resume in between must add nothing, since the expected list has a
        // single reading_time entry.
        dispatcher.onActivityPause(context);
        assertEquals(Arrays.asList("start_reading|2|", "reading_time|3500ms|1"), ReaderStats.sInstance.reporter.sent);

        dispatcher.onTurnPage(3, 0, 4, 0);
        dispatcher.onTurnPage(4, 0, 0, 1);
        dispatcher.onActivityStart(context);
        // The UBC events are expected only after the main looper runs for 300 ms. Both carry the
        // session's chapter c7 and book 1001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("856|online|free_chapter|zhuanma|c7|1001", "933|show|encodereader||c7|1001"),
                UbcStatUtils.sent);
    }
}

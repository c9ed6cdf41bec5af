/*
 * Checks TextRenderEngine's chapter paging. Pages arrive through the main looper, and a chapter's
 * page list is cached until clearCache(). An empty or null chapter ends in onError with "no
 * textpage list".
 */
package reader.plugin.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnoren.huyingmall.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import novel.reader.lite.bridge.callback.ReaderAppHolder;
import novel.reader.lite.bridge.main.session.ReaderSession;
import p.b.a.b.h.c_2;
import p.b.a.c.a.v;
import p.b.a.c.a.w;
import p.b.a.c.c.o_2;
import u2bc.u141d.u141d.u2bc.q_2;

public class TextRenderEngineTest extends AppTestBase {
    private List<w> pages;
    private String error;
    private final PagesCallback callback = new PagesCallback() {
        @Override
        public void onSuccess(List<w> result) {
            pages = result;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    };
    private o_2 book;

    @Before
    public void openBook() {
        // The engine and the session are static singletons, so clearing them gives each test an
        // empty page cache and a session holding that test's book.
        TextRenderEngine.instance = null;
        ReaderSession.instance = null;
        ReaderAppHolder.app = new q_2();
        book = new o_2();
        ReaderSession.get().bookModel = book;
    }

    private void load(int chapterIndex) {
        TextRenderEngine.getInstance().loadPagesAsync(book.e.get(chapterIndex), chapterIndex, callback);
    }

    @Test
    public void chapterIsSplitIntoChainedPagesThatAreCachedPerChapter() {
        String text = "风".repeat(450);
        book.e.add(new c_2(text));
        load(0);
        // Nothing is delivered before the main looper idles, so the result is posted rather than
        // returned at once.
        assertNull(pages);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.size());
        StringBuilder read = new StringBuilder();
        int start = 0;
        // Each page's a offset must equal the previous page's b offset, so the pages read back to
        // back rebuild the 450-character text exactly.
        for (w page : pages) {
            assertEquals(start, page.a.offset);
            assertEquals(v.Ready, page.h);
            assertSame(page.a, page.g.start);
            read.append(text, page.a.offset, page.b.offset);
            start = page.b.offset;
        }
        assertEquals(text, read.toString());

        List<w> first = pages;
        pages = null;
        // A second load of chapter 0 is answered from the cache, with the very same list, without
        // idling the looper.
        load(0);
        assertSame(first, pages);
        TextRenderEngine.getInstance().clearCache();
        pages = null;
        load(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, pages);
        assertNull(error);
    }

    @Test
    public void emptyOrFailedChapterReachesOnError() {
        book.e.add(new c_2(""));
        book.e.add(null);
        load(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no textpage list", error);
        error = null;
        // Chapter 1 is a null entry in the list, yet the callback still gets the same error and
        // pages stays null.
        load(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no textpage list", error);
        assertNull(pages);
    }
}

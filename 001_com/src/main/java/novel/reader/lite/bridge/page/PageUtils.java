package novel.reader.lite.bridge.page;

import org.geometerplus.fbreader.book.Book;

import p.b.a.c.c.m_2;
import novel.reader.lite.bridge.main.session.ReaderSession;

public final class PageUtils {
    /** The info of a page (-1: the page shown) of the open book, or null when no book is open. */
    public static m_2 getPageInfo(int pageIndex) {
        Book book = ReaderSession.get().book;
        return book == null ? null : new m_2(book.id);
    }
}

package novel.reader.lite.bridge.main.session;

import org.geometerplus.fbreader.book.Book;

import p.b.a.c.c.o_2;
import reader.plugin.api.ChapterInfo;

/** What the host's reader has open: the book, the chapter and the book's model. */
public final class ReaderSession {
    public static ReaderSession instance;
    public Book book;
    public ChapterInfo chapterItem;
    public o_2 bookModel;

    public static ReaderSession get() {
        if (instance == null) {
            instance = new ReaderSession();
        }
        return instance;
    }
}

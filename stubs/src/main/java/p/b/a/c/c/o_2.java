// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.c;

import java.util.ArrayList;
import java.util.List;

import p.b.a.b.h.c_2;
import p.b.a.c.a.i_2;

/** The book model: its chapters' texts (null for a chapter that failed to download). */
public class o_2 {
    public final List<c_2> e = new ArrayList<>();

    public f_2 y(int chapterIndex) {
        return chapterIndex < e.size() && e.get(chapterIndex) != null ? f_2.READY : f_2.FAILED_NETWORK_DATA_ERROR;
    }

    /** A cursor at the position in the chapter, or null when the chapter has no text. */
    public i_2 i(int chapterIndex, i_2 position) {
        c_2 chapter = e.get(chapterIndex);
        return chapter.text.isEmpty() ? null : new i_2(chapter, position.offset);
    }

    public g_2 g(int chapterIndex, i_2 cursor) {
        return new g_2(this, chapterIndex, cursor);
    }

    /** A position: paragraph, element and character; pages here count characters only. */
    public static i_2 w(int paragraph, int element, int character) {
        return new i_2(null, character);
    }
}

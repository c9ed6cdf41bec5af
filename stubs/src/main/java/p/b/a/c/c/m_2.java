// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.c;

/** Page info: the id of the book that the page belongs to. */
public class m_2 {
    public final String a;

    public m_2(String a) {
        this.a = a;
    }
}

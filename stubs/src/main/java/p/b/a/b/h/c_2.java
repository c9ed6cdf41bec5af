// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.b.h;

/** One chapter's text. */
public class c_2 {
    public final String text;

    public c_2(String text) {
        this.text = text;
    }
}

// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.a;

/** The text view: lays out a page as the next PAGE_CHARS characters of its chapter. */
public class c_2 {
    public static final int PAGE_CHARS = 200;
    public p.b.a.b.h.c_2 model;

    public void i(p.b.a.b.h.c_2 model) {
        this.model = model;
    }

    public void V0(w page) {
        page.h = null;
    }

    public void t0(w page, i_2 start, i_2 end) {
        end.model = model;
        end.offset = Math.min(model.text.length(), start.offset + PAGE_CHARS);
    }
}

// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.a;

import p.b.a.b.h.c_2;

/** A cursor: a character offset in a chapter's text; without a chapter it is null. */
public class i_2 {
    public c_2 model;
    public int offset;

    public i_2() {
    }

    public i_2(c_2 model, int offset) {
        this.model = model;
        this.offset = offset;
    }

    public void l(i_2 other) {
        model = other.model;
        offset = other.offset;
    }

    public boolean n() {
        return model == null || offset >= model.text.length();
    }

    public boolean p() {
        return model == null;
    }
}

// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package u2bc.u141d.u141d.u2bc;

import p.b.a.b.j.b_2;
import p.b.a.c.a.c_2;

/** The reader application, with its text view. */
public class q_2 extends b_2 {
    private final c_2 textView = new c_2();

    public c_2 m0() {
        return textView;
    }
}

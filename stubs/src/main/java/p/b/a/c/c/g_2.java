// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.c;

import p.b.a.c.a.i_2;

/** A page model: its start. */
public class g_2 {
    public final i_2 start;

    public g_2(Object owner, int index, i_2 start) {
        this.start = start;
    }
}

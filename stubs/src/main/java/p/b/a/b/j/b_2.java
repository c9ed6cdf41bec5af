// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.b.j;

import p.b.a.c.a.e_2;

/** The application base, with its viewer. */
public class b_2 {
    public e_2 c = new e_2();
}

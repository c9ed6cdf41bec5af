// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.a;

import p.b.a.c.c.g_2;

/** A page: its start and end cursors, its chapter, its page model and its state. */
public class w {
    public final i_2 a = new i_2();
    public final i_2 b = new i_2();
    public int f;
    public g_2 g;
    public v h;
}

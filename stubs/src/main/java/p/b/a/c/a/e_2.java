// Stand-in for the reader host's text engine (obfuscated names as the plug-in calls them): it splits a chapter's
// text into pages of a fixed number of characters; no measuring or drawing.
package p.b.a.c.a;

import p.b.a.c.c.g_2;

/** The viewer: gives the page model of a page that was laid out. */
public class e_2 {
    public g_2 f(p.b.a.b.h.c_2 model, w page) {
        return page.h == v.Ready && page.b.model == model ? new g_2(model, page.f, page.a) : null;
    }
}

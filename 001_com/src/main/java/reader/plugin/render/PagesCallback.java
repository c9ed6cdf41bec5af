/*
 * Receives a chapter's built page list, or a message when the build yields none.
 */
package reader.plugin.render;

import java.util.List;

import p.b.a.c.a.w;

public interface PagesCallback {
    void onSuccess(List<w> result);
    void onError(String error);
}

// Stand-in for the host's statistics upload (UBC): each event is kept in `sent`, in this process; nothing is uploaded.
package stats.ubc.common.event.util;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UbcStatUtils {
    public static final List<String> sent = new CopyOnWriteArrayList<>();

    public static void report(String ubcId, String type, String page, String source, String chapterId, String value,
                              HashMap<String, String> ext) {
        sent.add(String.join("|", ubcId, type, page, source, chapterId, value) + (ext == null ? "" : "|" + ext));
    }
}

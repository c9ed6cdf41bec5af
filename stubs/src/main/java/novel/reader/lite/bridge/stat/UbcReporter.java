// Stand-in for the host's statistics upload (UBC) of reader events: each event is kept in `sent`; nothing is uploaded.
package novel.reader.lite.bridge.stat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UbcReporter {
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public void report(String event, String value, String extra) {
        sent.add(event + "|" + value + "|" + extra);
    }
}

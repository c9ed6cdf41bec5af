/*
 * Start times are kept in a concurrent map keyed by step name, so steps on different threads can
 * be timed; uptimeMillis does not count deep sleep.
 */
package novel.reader.lite.bridge.perf.trace;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import novel.reader.lite.bridge.log.ReaderLogger;

/** Logs how long a named step took, from begin to end. */
public final class PerfTrace {
    private static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void begin(String name) {
        starts.put(name, SystemClock.uptimeMillis());
    }

    public static void end(String name) {
        // Because the start is removed, an end without a begin, or a second end, logs nothing, and
        // a repeated begin restarts the count.
        Long start = starts.remove(name);
        if (start != null) {
            ReaderLogger.log("PerfTrace", name + ":" + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }
}

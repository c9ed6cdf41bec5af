/*
 * Pairs each level with the android.util.Log priority that ReaderLogger.print uses.
 */
package novel.reader.lite.bridge.log;

import android.util.Log;

public enum LogLevel {
    WARN(Log.WARN);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}

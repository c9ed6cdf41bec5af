/*
 * Thin wrappers over android.util.Log. print adds the throwable's stack trace after a newline, and
 * log and error print a null message as "null".
 */
package novel.reader.lite.bridge.log;

import android.util.Log;

public final class ReaderLogger {
    public static boolean debugEnabled;

    public static void print(LogLevel level, String tag, String msg, Throwable t) {
        Log.println(level.priority, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

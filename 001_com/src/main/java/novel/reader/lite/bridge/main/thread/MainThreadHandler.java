/*
 * Posts a task to the main looper after the delay; even a zero delay waits until the current
 * message has finished.
 */
package novel.reader.lite.bridge.main.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

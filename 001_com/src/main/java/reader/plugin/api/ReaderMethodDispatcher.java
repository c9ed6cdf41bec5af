/*
 * Routes a call named by a string to the public method of ReaderPluginApi with that name, matched
 * without regard to case, and invokes it on ReaderPluginApi.getInstance() with the given
 * arguments. Resolved methods are kept in methodCache under the name exactly as passed, so later
 * calls skip the scan. A blank name, no match or an exception from the invoked method each yield
 * null.
 */
package reader.plugin.api;

import android.text.TextUtils;

import com.baidu.searchbox.reader.ReaderPluginApi;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import novel.reader.lite.bridge.log.LogLevel;
import novel.reader.lite.bridge.log.ReaderLogger;

public final class ReaderMethodDispatcher implements ReaderDispatcher {

    /**
     * Set by the constructor, so it holds the most recently built dispatcher.
     */
    public static ReaderMethodDispatcher instance;

    /**
     * Keyed by the caller's spelling, so "getFoo" and "GETFOO" become two entries for the same
     * Method. Names that match nothing are not stored and are scanned again on every call.
     */
    public final Map<String, Method> methodCache;

    public ReaderMethodDispatcher() {
        instance = this;
        this.methodCache = new LinkedHashMap<>();
    }

    @Override
    public Object dispatchMethod(String methodName, Object... args) {
        String message = "dispatchMethod():method=" + methodName;
        if (ReaderLogger.debugEnabled) {
            ReaderLogger.print(LogLevel.WARN, "ReaderMethodDispatcher", message, null);
        }
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            //from cache
            Method method = this.methodCache.get(methodName);

            if(method == null) {
                // resolve by name on the plugin api, ignoring case
                for (Method m : ReaderPluginApi.class.getMethods()) {
                    // getMethods() includes inherited public methods and returns them in no fixed
                    // order. Among overloads or case variants of one name, the first one met wins
                    // and stays cached.
                    if (m.getName().equalsIgnoreCase(methodName)) {
                        this.methodCache.put(methodName, m);
                        method = m;
                        break;
                    }
                }
            }
            if (method != null) {
                //execute method
                return method.invoke(ReaderPluginApi.getInstance(), args);
            }

        } catch (Exception e) {
            // Wrong argument counts or types surface here as exceptions from invoke and are only
            // logged. The caller then gets null, the same as from a method that returns nothing.
            ReaderLogger.log("ReaderMethodDispatcher",e.toString());
        }
        return null;
    }
}

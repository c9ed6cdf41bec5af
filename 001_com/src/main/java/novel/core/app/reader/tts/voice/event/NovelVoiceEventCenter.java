/*
 * Keeps a lazily created shared instance with a map from event name to callbacks; subscribe
 * appends, and post calls the callbacks in subscription order with the same data.
 */
package novel.core.app.reader.tts.voice.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Hands each posted event to the subscribers of its name. */
public final class NovelVoiceEventCenter {
    public static NovelVoiceEventCenter instance;
    private final Map<String, List<Consumer<Object>>> subscribers = new ConcurrentHashMap<>();

    public static NovelVoiceEventCenter getInstance() {
        if (instance == null) {
            instance = new NovelVoiceEventCenter();
        }
        return instance;
    }

    public void subscribe(String event, Consumer<Object> subscriber) {
        // The list is created on the first subscribe, and a callback added twice is called twice.
        // A copy-on-write list lets a callback subscribe during a post without breaking the loop.
        subscribers.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void post(String event, Object data) {
        // An event with no subscribers iterates an empty list and does nothing.
        for (Consumer<Object> subscriber : subscribers.getOrDefault(event, new CopyOnWriteArrayList<>())) {
            subscriber.accept(data);
        }
    }
}

package reader.plugin.api;

/** Calls a host method by its name. */
public interface ReaderDispatcher {
    Object dispatchMethod(String methodName, Object... args);
}

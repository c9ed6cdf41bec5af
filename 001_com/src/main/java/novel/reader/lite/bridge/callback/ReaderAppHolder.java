package novel.reader.lite.bridge.callback;

/** The host's reader application, handed in by the host. */
public final class ReaderAppHolder {
    public static Object app;
}

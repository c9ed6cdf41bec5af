/*
 * String keys for two statistics events: reading start and reading time.
 */
package novel.reader.lite.bridge.stat;

public final class UbcEvent {
    public static final String UBC_EVENT_START_READING = "start_reading";
    public static final String EVENT_LOG_READING_TIME = "reading_time";
}

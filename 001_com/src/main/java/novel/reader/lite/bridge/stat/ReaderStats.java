/*
 * Holds one eagerly created shared instance and its UbcReporter.
 */
package novel.reader.lite.bridge.stat;

public final class ReaderStats {
    public static ReaderStats sInstance = new ReaderStats();
    public UbcReporter reporter = new UbcReporter();
}

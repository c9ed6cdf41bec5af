/*
 * Declares no methods, so implementing it only adds the type.
 */
package novel.reader.lite.bridge.callback;

public interface PageListener {
}

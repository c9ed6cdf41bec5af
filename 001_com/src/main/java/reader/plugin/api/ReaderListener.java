/*
 * Has no methods, so it only names a type.
 */
package reader.plugin.api;

public interface ReaderListener {
}

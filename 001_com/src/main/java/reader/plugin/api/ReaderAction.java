/*
 * Empty interface with no methods, used only as a type.
 */
package reader.plugin.api;

public interface ReaderAction {
}

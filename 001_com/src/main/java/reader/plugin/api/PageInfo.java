/*
 * Declares no methods; it is only a type.
 */
package reader.plugin.api;

public interface PageInfo {
}

/*
 * An empty interface: it declares no methods or constants.
 */
package com.baidu.searchbox.reader.view;

public interface ReaderMenu {
}

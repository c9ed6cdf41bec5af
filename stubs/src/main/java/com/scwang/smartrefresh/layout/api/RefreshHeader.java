// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

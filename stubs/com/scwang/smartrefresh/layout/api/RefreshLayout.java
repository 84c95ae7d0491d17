// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh), which no registry
// here serves: the type the refresh and load-more listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

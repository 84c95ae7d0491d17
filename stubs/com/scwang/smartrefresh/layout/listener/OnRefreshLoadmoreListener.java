// Stand-in for the SmartRefreshLayout library 1.0.x (com.scwang.smartrefresh), which no registry
// here serves: called when a refresh or a load more starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

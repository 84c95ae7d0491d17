// Stand-in for the ScrollableLayout library (com.cpoopc.scrollablelayoutlib), which no registry
// here serves: keeps the current scrollable container and tells whether its view is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.container = scrollableContainer;
    }

    /** 没有可滚动的 View 时算在顶部 */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}

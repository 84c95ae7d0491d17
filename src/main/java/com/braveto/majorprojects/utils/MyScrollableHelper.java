/*
 * Keeps its own reference to the current scrollable container so that isTop can defer to
 * FindRecyclerView's own isTop. Other views fall back to the library check, and a container with
 * no scrollable view counts as at the top.
 */
package com.braveto.majorprojects.utils;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public class MyScrollableHelper extends ScrollableHelper {
    private ScrollableContainer container;

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        super.setCurrentScrollableContainer(scrollableContainer);
        this.container = scrollableContainer;
    }

    @Override
    public boolean isTop() {
        if (container.getScrollableView() != null) {
            if (container.getScrollableView() instanceof FindRecyclerView) {
                FindRecyclerView scrollableView = (FindRecyclerView) container.getScrollableView();
                return scrollableView.isTop();
            } else {
                return super.isTop();
            }
        }
        return true;
    }
}

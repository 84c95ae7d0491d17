package com.braveto.majorprojects.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that tells MyScrollableHelper whether it is scrolled to its top.
 */
public class FindRecyclerView extends RecyclerView {

    public FindRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the list cannot scroll up any further (an empty list counts as at the top).
     */
    public boolean isTop() {
        return !canScrollVertically(-1);
    }
}

/*
 * Offsets each row by space pixels from the row above. The first row gets no offset because its
 * position is 0, and so does a row not yet bound to the adapter, whose position is NO_POSITION
 * (-1).
 */
package com.braveto.majorprojects.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space pixels between the rows of a vertical list.
 */
public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ListSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 第一行上方不留空
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}

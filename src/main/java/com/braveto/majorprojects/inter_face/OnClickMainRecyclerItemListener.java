/*
 * Callback that receives the position of a tapped list item.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickMainRecyclerItemListener {
    void onClickMainRecyclerItem(int position);
}

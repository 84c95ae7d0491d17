package com.braveto.majorprojects.inter_face;

/**
 * Reports the tapped item index together with its order_id.
 */
public interface OnClickMainNeedItemListener {
    void onClickMainNeedItem(int item, String order_id);
}

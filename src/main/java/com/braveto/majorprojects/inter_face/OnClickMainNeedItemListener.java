package com.braveto.majorprojects.inter_face;

/**
 * Reports the tapped item index together with the flag of the list it is in.
 */
public interface OnClickMainNeedItemListener {
    void onClickMainNeedItem(int position, String flagStr);
}

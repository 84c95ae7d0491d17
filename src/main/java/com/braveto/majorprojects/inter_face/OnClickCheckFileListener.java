/*
 * Callback that receives the position of the file item tapped for checking.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickCheckFileListener {
    void onClickCheckFile(int position);
}

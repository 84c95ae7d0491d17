/*
 * Callback that reports a checkbox's new checked state and its item position.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickCheckListener {
    void onClickCheck(boolean isCheck, int position);
}

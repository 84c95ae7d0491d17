/*
 * Back-press callback; StatisticsFragment implements it and registers itself with MainActivity.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickMainStatisticsBackListener {
    void onClickMainStatisticsBack();
}

/*
 * A single no-argument callback through which a host forwards a back press.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickMainManagerBackListener {
    void onClickMainManagerBack();
}

package com.braveto.majorprojects.inter_face;

/**
 * Requests deletion of the file at a position, with a caller-given type.
 */
public interface OnClickDeleteFileListener {
    void onClickDeleteFile(int position, int type);
}

package com.braveto.majorprojects.inter_face;

/**
 * Requests deletion of the file at a position, in the row at partentPosition.
 */
public interface OnClickDeleteFileListener {
    void onClickDeleteFile(int position, int partentPosition);
}

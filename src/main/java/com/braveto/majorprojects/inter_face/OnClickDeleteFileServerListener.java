/*
 * Callback asking to delete a server-side file at a position within partentPosition.
 */
package com.braveto.majorprojects.inter_face;

public interface OnClickDeleteFileServerListener {
    void onClickDeleteFileServer(int position, int partentPosition);
}

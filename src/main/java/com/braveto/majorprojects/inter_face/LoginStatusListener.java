/*
 * Callback reporting whether a login attempt succeeded or failed.
 */
package com.braveto.majorprojects.inter_face;

public interface LoginStatusListener {
    void loginSuccess();
    void loginFail();
}

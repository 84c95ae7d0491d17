/*
 * Builds a loading dialog with the given message; setCancelable(false) stops back press from
 * closing it, so only the caller's dismiss does.
 */
package com.braveto.majorprojects.utils;

import android.content.Context;

import com.android.tu.loadingdialog.LoadingDailog;

/**
 * 创建加载框，由调用者show和dismiss
 */
public class CustomLoadDialog {

    public static LoadingDailog showDialog(Context context, String message) {
        return new LoadingDailog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .create();
    }
}

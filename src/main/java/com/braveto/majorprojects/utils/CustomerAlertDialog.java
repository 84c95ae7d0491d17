/*
 * Wraps an AlertDialog.Builder behind chained setters that each return this, and creates the
 * dialog only in show. The touch-outside flag lives in a field because it applies to the built
 * dialog rather than to the builder, so show sets it right after create. The button setters take a
 * View listener, which clickOf adapts to the dialog's click listener.
 */
package com.braveto.majorprojects.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示框：标题、内容和两个按钮，链式设置后show
 */
public class CustomerAlertDialog {

    private final AlertDialog.Builder builder;
    private boolean onTouchOutsideCancelable = true;

    public CustomerAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * Returns this unchanged, so calling it has no effect on the dialog.
     */
    public CustomerAlertDialog builder() {
        return this;
    }

    public CustomerAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CustomerAlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public CustomerAlertDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public CustomerAlertDialog setOnTouchOutsideCancelable(boolean cancelable) {
        onTouchOutsideCancelable = cancelable;
        return this;
    }

    public CustomerAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, clickOf(listener));
        return this;
    }

    public CustomerAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, clickOf(listener));
        return this;
    }

    private DialogInterface.OnClickListener clickOf(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes on the button the dialog reports for which; listener must not be null,
                // because it is dereferenced only at click time, not when set.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(onTouchOutsideCancelable);
        dialog.show();
    }
}

/*
 * Builds each toast with Toast.makeText and paints the toast's view background in a fixed colour
 * per level; normal has its own colour and always uses LENGTH_SHORT. The toast is returned
 * unshown, so the caller must call show.
 */
package com.braveto.majorprojects.widget.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

/**
 * 带颜色的Toast：warning橙色、error红色、success绿色、info蓝色。系统只给旧版本的文字Toast
 * 带出View，新版本上是普通文字Toast。
 */
public class Toasty {

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.parseColor("#FFA900"));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.parseColor("#D50000"));
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.parseColor("#388E3C"));
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, Color.parseColor("#3F51B5"));
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, Toast.LENGTH_SHORT, Color.parseColor("#353A3E"));
    }

    private static Toast custom(Context context, CharSequence message, int duration, int tintColor) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        // Skipping a null view keeps the toast usable: it still shows its text, just without the
        // tint.
        if (view != null) {
            view.setBackgroundColor(tintColor);
        }
        return toast;
    }
}

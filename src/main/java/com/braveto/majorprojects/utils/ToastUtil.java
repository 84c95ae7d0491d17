/*
 * Static shortcuts over Toasty. Each category has a text overload and a string-resource overload,
 * which resolves the id with getString first. All categories except normal pass LENGTH_SHORT and a
 * final true argument, while normal relies on Toasty's own defaults. Each call shows its toast at
 * once.
 */
package com.braveto.majorprojects.utils;

import android.content.Context;
import android.widget.Toast;

import com.braveto.majorprojects.widget.toasty.Toasty;

public class ToastUtil {

    public static void warning(Context context, CharSequence noticeStr) {
        Toasty.warning(context, noticeStr, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * noticeRes must name a string resource, or getString throws Resources.NotFoundException
     * before any toast appears.
     */
    public static void warning(Context context, int noticeRes) {
        Toasty.warning(context, context.getString(noticeRes), Toast.LENGTH_SHORT, true).show();
    }

    public static void error(Context context, CharSequence noticeStr) {
        Toasty.error(context, noticeStr, Toast.LENGTH_SHORT, true).show();
    }

    public static void error(Context context, int noticeRes) {
        Toasty.error(context, context.getString(noticeRes), Toast.LENGTH_SHORT, true).show();
    }

    public static void success(Context context, CharSequence noticeStr) {
        Toasty.success(context, noticeStr, Toast.LENGTH_SHORT, true).show();
    }

    public static void success(Context context, int noticeRes) {
        Toasty.success(context, context.getString(noticeRes), Toast.LENGTH_SHORT, true).show();
    }

    public static void info(Context context, CharSequence noticeStr) {
        Toasty.info(context, noticeStr, Toast.LENGTH_SHORT, true).show();
    }

    public static void info(Context context, int noticeRes) {
        Toasty.info(context, context.getString(noticeRes), Toast.LENGTH_SHORT, true).show();
    }

    public static void normal(Context context, CharSequence noticeStr) {
        Toasty.normal(context, noticeStr).show();
    }

    public static void normal(Context context, int noticeRes) {
        Toasty.normal(context, context.getString(noticeRes)).show();
    }

}

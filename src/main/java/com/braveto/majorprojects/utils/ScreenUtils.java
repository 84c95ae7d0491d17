package com.braveto.majorprojects.utils;

import android.content.Context;

/**
 * 屏幕宽高 (pixels), from the display metrics of the context's resources.
 */
public class ScreenUtils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

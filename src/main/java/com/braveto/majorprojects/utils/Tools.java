/*
 * Small helpers: status bar height, dp-to-pixel conversion, and a random 32-character hex name.
 */
package com.braveto.majorprojects.utils;

import android.content.Context;

import java.util.UUID;

public class Tools {

    /**
     * 状态栏高度
     */
    public static int myStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and then 0 is returned as the
        // height.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest; for example, 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 上传文件用的唯一名称
     */
    public static String getMyUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

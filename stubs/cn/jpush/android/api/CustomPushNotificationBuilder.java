// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry here serves:
// the custom notification style, kept by JPushInterface.setPushNotificationBuilder.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

    private final int layoutId;
    private final int iconViewId;
    private final int titleViewId;
    private final int textViewId;
    /** 通知栏布局中图标的图片 */
    public int layoutIconDrawable;
    public String developerArg0;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}

// Stand-in for the ImmersionBar library (com.gyf.barlibrary), which no registry here serves: it
// colours an activity's status and navigation bars.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> bars = new HashMap<>();

    private final Activity activity;
    private int statusBarColor;
    private int navigationBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = bars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            bars.put(activity, bar);
        }
        return bar;
    }

    /** 状态栏和导航栏同色，参数是颜色资源 */
    public ImmersionBar barColor(int colorRes) {
        return statusBarColor(colorRes).navigationBarColor(colorRes);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = colorRes;
        return this;
    }

    public void init() {
        // Below Android 5.0 nothing is coloured here; the library also tints the bars on Android
        // 4.4 through translucent bars and an added view of the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarColor != 0) {
                activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
            }
            if (navigationBarColor != 0) {
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
            }
        }
    }

    public void destroy() {
        bars.remove(activity);
    }
}

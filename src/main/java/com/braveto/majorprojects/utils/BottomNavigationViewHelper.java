/*
 * Applies two settings to the given bar: LABELED label mode, and no horizontal item translation on
 * selection.
 */
package com.braveto.majorprojects.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏：所有栏目都显示文字，选中时不平移（去掉切换动画抖动）
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}

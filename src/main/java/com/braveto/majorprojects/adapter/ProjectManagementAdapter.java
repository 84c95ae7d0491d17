/*
 * Reuses MainGridAdapter1 unchanged, passing its arguments straight through, so count, items and
 * cells behave identically.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;

/**
 * 项目管理菜单: 与首页菜单相同(图标和名称)
 */
public class ProjectManagementAdapter extends MainGridAdapter1 {

    public ProjectManagementAdapter(Context context, int[] iconList, String[] nameList) {
        super(context, iconList, nameList);
    }
}

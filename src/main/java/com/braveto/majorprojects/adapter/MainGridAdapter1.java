/*
 * Feeds a grid from two parallel arrays. The cell count comes from the name array, and each cell
 * shows the icon and the name at the same index. Cells are inflated once and then reused through a
 * holder kept in the view's tag.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.majorprojects.R;

/**
 * 首页菜单(无数量): 图标和名称, 顺序同数组
 */
public class MainGridAdapter1 extends BaseAdapter {

    private Context context;
    /**
     * Read with the same positions as nameList, so it needs an entry for every index below
     * nameList.length.
     */
    private int[] iconList;
    private String[] nameList;

    public MainGridAdapter1(Context context, int[] iconList, String[] nameList) {
        this.context = context;
        this.iconList = iconList;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        // Only the name array sets the count; the icon array is never checked here.
        return nameList.length;
    }

    @Override
    public Object getItem(int i) {
        return nameList[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled cell already carries its holder in its tag, so findViewById runs only once
        // for each inflated cell.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 与MainGridAdapter2同一格子布局, 数量保持隐藏
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_grid2, null);
            viewHolder.mIv = convertView.findViewById(R.id.mIv);
            viewHolder.mTv = convertView.findViewById(R.id.mTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mIv.setImageResource(iconList[position]);
        viewHolder.mTv.setText(nameList[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView mIv;
        TextView mTv;
    }
}

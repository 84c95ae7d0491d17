/*
 * Fills a home-screen menu grid in which each cell shows an icon and a name taken from the same
 * index of two parallel arrays, plus an optional count badge. The number of cells is the length of
 * nameList, so iconList needs at least as many entries, or setImageResource indexing throws. Cells
 * are reused through a ViewHolder kept in the row view's tag.
 */
package com.braveto.majorprojects.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.ProjectNumEntity;

/**
 * 首页菜单
 */
public class MainGridAdapter2 extends BaseAdapter {

    private Context context;
    private int[] iconList;
    private String[] nameList;
    /**
     * When this is null, no cell shows a count badge.
     */
    private ProjectNumEntity.ProjectNumData numData;

    public MainGridAdapter2(Context context, int[] iconList, String[] nameList, ProjectNumEntity.ProjectNumData numData) {
        this.context = context;
        this.iconList = iconList;
        this.nameList = nameList;
        this.numData = numData;
    }

    @Override
    public int getCount() {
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_grid2, null);
            viewHolder.mIv = convertView.findViewById(R.id.mIv);
            viewHolder.mTv = convertView.findViewById(R.id.mTv);
            viewHolder.mNum = convertView.findViewById(R.id.mNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mIv.setImageResource(iconList[position]);
        viewHolder.mTv.setText(nameList[position]);

        // When counts are present, the badge is shown, and three menu names take their numbers
        // from getCn, getCq and getJd with a unit suffix. For example, a count of 5 from getCn
        // shows as "5个".
        if (numData != null) {
            viewHolder.mNum.setVisibility(View.VISIBLE);
            if (nameList[position].equals("常宁项目")) {
                viewHolder.mNum.setText(numData.getCn() + "个");
            } else if (nameList[position].equals("城区项目")) {
                viewHolder.mNum.setText(numData.getCq() + "个");
            } else if (nameList[position].equals("街道项目")) {
                viewHolder.mNum.setText(numData.getJd() + "个");
            }
        } else {
            viewHolder.mNum.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mIv;
        TextView mTv;
        TextView mNum;
    }
}

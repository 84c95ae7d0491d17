/*
 * Adapts flow entries to a ListView using liucheng_item rows and a tag-stored ViewHolder. The
 * level chosen at construction decides whether a row's time text appears. For example, with level
 * 2 a row shows the name and getCreateTime, while any other value hides the time view.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.LiuChengEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批流程列表：level 1 为流程模板，每行只显示名称；level 2 为其下的流程，每行显示名称和创建时间.
 */
public class LiuChengAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument; the adapter reads the caller's list directly.
     */
    private List<LiuChengEntity.LiuChengEntityData> liuChengEntityData = new ArrayList<>();
    private Context context;
    /**
     * Only the value 2 is tested, so 1, 0 or any other value all hide the time.
     */
    private int level;

    public LiuChengAdapter(List<LiuChengEntity.LiuChengEntityData> liuChengEntityData, Context context, int level) {
        this.liuChengEntityData = liuChengEntityData;
        this.context = context;
        this.level = level;
    }

    @Override
    public int getCount() {
        return liuChengEntityData.size();
    }

    @Override
    public Object getItem(int i) {
        return liuChengEntityData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not tied to any field of the entry.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.liucheng_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.timeTv = convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so both TextViews are reused without
            // another lookup.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //流程名称
        viewHolder.nameTv.setText(liuChengEntityData.get(i).getName());
        // Visibility is set in both branches, so the row never depends on the layout's default
        // state for timeTv.
        if (level == 2) {
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            viewHolder.timeTv.setText(liuChengEntityData.get(i).getCreateTime());
        } else {
            viewHolder.timeTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's two TextViews so each getView call only sets their text and visibility.
     */
    class ViewHolder {
        TextView nameTv;
        TextView timeTv;
    }
}

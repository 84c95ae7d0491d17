/*
 * Lists one month's report rows, each showing a project name and a filled or unfilled status. The
 * status comes from whether the row carries an id. The adapter keeps the caller's list reference
 * rather than a copy, and it reuses cells through a holder stored in the view's tag.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.MonthAddEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当月月报列表：每行项目名称和是否已填报（已有月报id为已填报）.
 */
public class MonthAddAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor's argument replaces this empty default, so the list passed in must be
     * non-null for getCount to work.
     */
    private List<MonthAddEntity.MonthAddData> data = new ArrayList<>();

    public MonthAddAdapter(Context context, List<MonthAddEntity.MonthAddData> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.month_add_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.statusTv = convertView.findViewById(R.id.statusTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(data.get(position).getProjectName());
        // A non-null, non-empty id counts as filled. For example, an id of null or "" shows 未填报 in
        // red, and any other string shows 已填报 in the primary colour. Both branches set the text
        // and the colour, so a recycled cell never keeps the previous row's colour.
        String id = data.get(position).getId();
        if (id != null && !id.equals("")) {
            viewHolder.statusTv.setText("已填报");
            viewHolder.statusTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.statusTv.setText("未填报");
            viewHolder.statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
        TextView statusTv;
    }
}

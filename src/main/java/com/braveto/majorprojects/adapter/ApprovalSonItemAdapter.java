/*
 * Adapts a list of department names to a ListView, one approval_dept_item row per name. Recycled
 * rows are reused through a ViewHolder stored as the row's tag. The list passed in is the same
 * object the adapter reads, so changes the caller makes show up after notifyDataSetChanged.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位下的科室列表：每行一个科室名称.
 */
public class ApprovalSonItemAdapter extends BaseAdapter {

    /**
     * The initial empty list is always replaced by the constructor argument, which must not be
     * null because getCount reads its size.
     */
    private List<String> deptList = new ArrayList<>();
    private Context context;

    public ApprovalSonItemAdapter(List<String> deptList, Context context) {
        this.deptList = deptList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return deptList.size();
    }

    @Override
    public Object getItem(int i) {
        return deptList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow row order, not the names themselves.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only a new row finds its TextView; the holder is then saved as the tag so that reuse
            // skips the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.approval_dept_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so only the text changes below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //科室名称
        viewHolder.nameTv.setText(deptList.get(i));
        return convertView;
    }

    /**
     * Caches the row's TextView so each getView call avoids a findViewById.
     */
    class ViewHolder {
        TextView nameTv;
    }
}

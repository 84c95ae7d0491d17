/*
 * Lists feedback entries as rows with a status label, a title and a time, and draws a divider
 * under every row except the last. getView reuses rows through a ViewHolder kept in the row view's
 * tag. Each bind sets the divider's visibility, the label chosen from the numeric status, and the
 * two texts from the entry at that position.
 */
package com.braveto.majorprojects.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.FanKuiListEntity;

import java.util.ArrayList;
import java.util.List;

public class FanKuiAdapter extends BaseAdapter {

    private Context context;
    private List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items = new ArrayList<>();

    public FanKuiAdapter(Context context, List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fankui_item, null);
            viewHolder.lineView = convertView.findViewById(R.id.lineView);
            viewHolder.statusTv = convertView.findViewById(R.id.statusTv);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.timeTv = convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled view may have been the last row
        // before. With three items, only position 2 hides its divider.
        if (position == items.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // Status codes 0 to 3 each select one of four fixed labels.
        int status = items.get(position).getStatus();
        if (status == 0) {
            viewHolder.statusTv.setText("已回复");
        } else if (status == 1) {
            viewHolder.statusTv.setText("未处理");
        } else if (status == 2) {
            viewHolder.statusTv.setText("处理中");
        } else if (status == 3) {
            viewHolder.statusTv.setText("已退回");
        }
        viewHolder.nameTv.setText(items.get(position).getTitle());
        viewHolder.timeTv.setText(items.get(position).getTime());

        return convertView;
    }

    class ViewHolder {
        View lineView;
        TextView statusTv;
        TextView nameTv;
        TextView timeTv;
    }
}

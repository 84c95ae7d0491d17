/*
 * Lists feedback entries like FanKuiAdapter, but with a different row layout and an extra line
 * showing the department's reply. getView reuses rows through a ViewHolder kept in the row view's
 * tag. It sets the status label from the numeric status, then the title and the time. The reply
 * text and the divider are shown or hidden together, depending on whether a reply exists.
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

public class FanKuiAdapter2 extends BaseAdapter {

    private Context context;
    private List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items = new ArrayList<>();

    public FanKuiAdapter2(Context context, List<FanKuiListEntity.FanKuiListData.FanKuiListItems> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.fankui_item2, null);
            viewHolder.lineView = convertView.findViewById(R.id.lineView);
            viewHolder.statusTv = convertView.findViewById(R.id.statusTv);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.timeTv = convertView.findViewById(R.id.timeTv);
            viewHolder.contentTv = convertView.findViewById(R.id.contentTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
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

        // A null or empty reply hides both the reply text and the divider. Otherwise both are
        // shown, and the text is the department in brackets followed by a full-width colon and the
        // reply. For department "A" and reply "ok" the text is "【A】：ok".
        String content = items.get(position).getReplyText();
        if (content == null || content.equals("")) {
            viewHolder.contentTv.setVisibility(View.GONE);
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.contentTv.setVisibility(View.VISIBLE);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.contentTv.setText("【" + items.get(position).getDept() + "】：" + content);
        }

        return convertView;
    }

    class ViewHolder {
        View lineView;
        TextView statusTv;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
    }
}

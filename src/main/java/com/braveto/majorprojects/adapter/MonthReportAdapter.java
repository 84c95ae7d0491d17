/*
 * Lists projects whose monthly report is behind, one row per entry in the given list. Each row
 * shows the project name and the last reported month, or 无 when there is none. Views are inflated
 * once per cell and found again through a holder stored in the tag.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.MonthReportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 月报未更新的项目：每行项目名称和最近一次汇报的月份.
 */
public class MonthReportAdapter extends BaseAdapter {

    /**
     * The constructor replaces this default with the caller's list as it is, so the argument must
     * be non-null for getCount and getView.
     */
    private List<MonthReportEntity.MonthReportData.MonthReportSonData> monthReportSonData = new ArrayList<>();
    private Context context;

    public MonthReportAdapter(List<MonthReportEntity.MonthReportData.MonthReportSonData> monthReportSonData, Context context) {
        this.monthReportSonData = monthReportSonData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return monthReportSonData.size();
    }

    @Override
    public Object getItem(int i) {
        return monthReportSonData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // The holder avoids repeated findViewById calls. Because a cell may be reused for another
        // row, every field below is written on each call.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.month_report_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.timeTv = convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //项目名称
        viewHolder.nameTv.setText(monthReportSonData.get(i).getProjectName());
        //最近汇报月份，从未汇报显示"无"
        String reportDate = monthReportSonData.get(i).getReportDate();
        // Null and the empty string both fall to the 无 branch. Both branches write timeTv, so a
        // reused cell cannot keep an older row's month.
        if (reportDate != null && !reportDate.equals("")) {
            viewHolder.timeTv.setText("最近汇报：" + reportDate);
        } else {
            viewHolder.timeTv.setText("最近汇报：无");
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
        TextView timeTv;
    }
}

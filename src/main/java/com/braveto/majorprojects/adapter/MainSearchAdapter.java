/*
 * Fills a ListView with project search rows from a list of result items, in one of two modes set
 * by flgStr. In "history" mode each row shows only the project name beside an icon. In any other
 * mode it shows the name with the search text highlighted, the responsible unit, a start-status
 * label and a divider that differs for the last row. getView reuses convertView and its tagged
 * ViewHolder when one is given, and inflates main_search_item only for a new row.
 */
package com.braveto.majorprojects.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.MainSearchListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果adapter
 */

public class MainSearchAdapter extends BaseAdapter {

    private List<MainSearchListBean.MainSearchListData.MainSearchListItems> searchTaskData = new ArrayList<>();
    private Context context;
    /**
     * Search text to highlight inside each project name in results mode.
     */
    private String editStr;
    /**
     * "history" selects the history layout. Any other value is treated as search results.
     */
    private String flgStr = "";

    public MainSearchAdapter(List<MainSearchListBean.MainSearchListData.MainSearchListItems> searchTaskData, Context context, String editStr, String flgStr) {
        this.searchTaskData = searchTaskData;
        this.context = context;
        this.editStr = editStr;
        this.flgStr = flgStr;
    }

    @Override
    public int getCount() {
        return searchTaskData.size();
    }

    @Override
    public Object getItem(int position) {
        return searchTaskData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once, then stored as the view's tag so
        // reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_search_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.nameTv2 = convertView.findViewById(R.id.nameTv2);
            viewHolder.danweiTv = convertView.findViewById(R.id.danweiTv);
            viewHolder.lineTv = convertView.findViewById(R.id.lineTv);
            viewHolder.lineTv2 = convertView.findViewById(R.id.lineTv2);
            viewHolder.biaoIv = convertView.findViewById(R.id.biaoIv);
            viewHolder.kaiGongTv = convertView.findViewById(R.id.kaiGongTv);
            viewHolder.nameTvLayout = convertView.findViewById(R.id.nameTvLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String taskName = searchTaskData.get(position).getName();//	项目名称
        // History rows hide the highlighted-name layout and both dividers, and show the plain name
        // in nameTv2.
        if (flgStr.equals("history")) {//检索历史
            viewHolder.biaoIv.setVisibility(View.VISIBLE);
            viewHolder.nameTv2.setVisibility(View.VISIBLE);
            viewHolder.nameTvLayout.setVisibility(View.GONE);
            viewHolder.lineTv.setVisibility(View.GONE);
            viewHolder.lineTv2.setVisibility(View.GONE);
            viewHolder.nameTv2.setText(taskName);
        } else {//检索内容
            viewHolder.biaoIv.setVisibility(View.GONE);
            viewHolder.nameTv2.setVisibility(View.GONE);
            viewHolder.nameTvLayout.setVisibility(View.VISIBLE);
            //任务名称
            if (taskName.contains(editStr)) {
                int firstIndex = taskName.indexOf(editStr);
                String beforeStr = taskName.substring(0, firstIndex);
                String afterStr = taskName.substring(firstIndex + editStr.length(), taskName.length());
                Log.i("SearchPeopleAdapter", "beforeStr:::" + beforeStr);
                Log.i("SearchPeopleAdapter", "afterStr:::" + afterStr);
                // 文字部分先转义，只保留高亮标签
                String content = TextUtils.htmlEncode(beforeStr) + "<font color=\"#2878FF\">" + TextUtils.htmlEncode(editStr) + "</font>" + TextUtils.htmlEncode(afterStr);
                viewHolder.nameTv.setText(Html.fromHtml(content));
            } else {
                viewHolder.nameTv.setText(taskName);
            }
            //设置单位
            String danWeiName = searchTaskData.get(position).getResponsibleUnitName();
            // A null or empty unit name shows "未知" instead.
            if (danWeiName != null && !danWeiName.equals("")) {
                viewHolder.danweiTv.setText(danWeiName);
            } else {
                viewHolder.danweiTv.setText("未知");
            }
            //开工状态
            String statusStr = searchTaskData.get(position).getWorkStatus();
            // The start status is hidden when null or empty, red for "未开工", and colorPrimary
            // otherwise.
            if (statusStr != null && !statusStr.equals("")) {
                viewHolder.kaiGongTv.setVisibility(View.VISIBLE);
                viewHolder.kaiGongTv.setText(statusStr);
                if (statusStr.equals("未开工")) {
                    viewHolder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.red_color));
                } else {
                    viewHolder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                viewHolder.kaiGongTv.setVisibility(View.GONE);
            }

            //线
            if (position == searchTaskData.size() - 1) {
                viewHolder.lineTv.setVisibility(View.GONE);
                viewHolder.lineTv2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lineTv.setVisibility(View.VISIBLE);
                viewHolder.lineTv2.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameTv, danweiTv, nameTv2, kaiGongTv;
        LinearLayout nameTvLayout;
        View lineTv, lineTv2;
        ImageView biaoIv;
    }

}

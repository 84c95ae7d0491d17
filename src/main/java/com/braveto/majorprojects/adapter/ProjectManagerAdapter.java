/*
 * Renders project search results, one row per list entry. Each row shows the name, the responsible
 * unit (or 未知 when blank), a coloured work status that is hidden when blank, and a divider whose
 * style depends on whether the row is last. Views are inflated once per cell and looked up through
 * a holder in the tag, so each branch below sets both content and visibility to clear whatever a
 * reused row showed before.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.ProjectManagerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目管理搜索结果adapter: 名称、责任单位、开工状态, 行同首页搜索结果
 */
public class ProjectManagerAdapter extends BaseAdapter {

    /**
     * The constructor swaps in the caller's list, which must be non-null because getCount calls
     * size() on it.
     */
    private List<ProjectManagerEntity.ProjectManagerData.ProjectManagerItems> itemList = new ArrayList<>();
    private Context context;

    public ProjectManagerAdapter(List<ProjectManagerEntity.ProjectManagerData.ProjectManagerItems> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_search_item, null);
            viewHolder.nameTv = convertView.findViewById(R.id.nameTv);
            viewHolder.danweiTv = convertView.findViewById(R.id.danweiTv);
            viewHolder.kaiGongTv = convertView.findViewById(R.id.kaiGongTv);
            viewHolder.lineTv = convertView.findViewById(R.id.lineTv);
            viewHolder.lineTv2 = convertView.findViewById(R.id.lineTv2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Fetched once so every field below reads the same row.
        ProjectManagerEntity.ProjectManagerData.ProjectManagerItems item = itemList.get(position);
        //项目名称
        viewHolder.nameTv.setText(item.getName());
        //设置单位
        String danWeiName = item.getResponsibleUnitName();
        // Null and "" both show 未知, so the unit column is never blank.
        if (danWeiName != null && !danWeiName.equals("")) {
            viewHolder.danweiTv.setText(danWeiName);
        } else {
            viewHolder.danweiTv.setText("未知");
        }
        //开工状态: 未开工红色, 其他主色
        String statusStr = item.getWorkStatus();
        // VISIBLE is set again here because a reused cell may have been hidden by the GONE branch
        // for an earlier row that had no status.
        if (statusStr != null && !statusStr.equals("")) {
            viewHolder.kaiGongTv.setVisibility(View.VISIBLE);
            viewHolder.kaiGongTv.setText(statusStr);
            // Only the exact text 未开工 turns red. Any other non-empty status, such as 已开工, gets the
            // primary colour.
            if (statusStr.equals("未开工")) {
                viewHolder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.red_color));
            } else {
                viewHolder.kaiGongTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        } else {
            viewHolder.kaiGongTv.setVisibility(View.GONE);
        }
        //线: 末行通栏
        if (position == itemList.size() - 1) {
            viewHolder.lineTv.setVisibility(View.GONE);
            viewHolder.lineTv2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lineTv.setVisibility(View.VISIBLE);
            viewHolder.lineTv2.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameTv, danweiTv, kaiGongTv;
        /**
         * Typed as plain View because only their visibility is changed.
         */
        View lineTv, lineTv2;
    }
}

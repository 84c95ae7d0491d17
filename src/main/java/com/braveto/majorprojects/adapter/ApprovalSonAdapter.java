/*
 * Lists approval units, each row showing a unit's name above a nested list of its department
 * names, which is fed by an ApprovalSonItemAdapter. getView reuses rows through a ViewHolder
 * stored as the row view's tag, then rebinds both the name and the nested list for the requested
 * position. Count and items are read straight from the list passed to the constructor, and item
 * ids are simply positions.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.ApprovalEntity;
import com.braveto.majorprojects.utils.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class ApprovalSonAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument; a null argument makes getCount throw
     * a NullPointerException.
     */
    private List<ApprovalEntity.ApprovalData.ApprovalSonData> approvalSonData = new ArrayList<>();
    private Context context;

    public ApprovalSonAdapter(List<ApprovalEntity.ApprovalData.ApprovalSonData> approvalSonData, Context context) {
        this.approvalSonData = approvalSonData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return approvalSonData.size();
    }

    @Override
    public Object getItem(int i) {
        return approvalSonData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its two views in a holder. A recycled row takes
        // the holder from its tag, so findViewById runs once per row view rather than on every
        // bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.approval_son_item, null);
            viewHolder.deptName = convertView.findViewById(R.id.deptName);
            viewHolder.mListView = convertView.findViewById(R.id.mListView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //部门名称
        viewHolder.deptName.setText(approvalSonData.get(i).getUnitName());
        //部门列表
        List<String> deptList = approvalSonData.get(i).getDeptList();
        // The nested list gets a new adapter only when the unit has at least one department; for a
        // null or empty list it is emptied, so a recycled row keeps no other unit's departments.
        if (deptList != null && deptList.size() > 0) {
            final ApprovalSonItemAdapter approvalSonItemAdapter = new ApprovalSonItemAdapter(deptList, context);
            viewHolder.mListView.setAdapter(approvalSonItemAdapter);
        } else {
            viewHolder.mListView.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Holds the row's views so that rebinding a recycled row needs no further lookups.
     */
    class ViewHolder {
        TextView deptName;
        CustomListView mListView;
    }
}

/*
 * Lists the attached files of one parent row by name, each with a delete icon and a divider under
 * every file except the last. A delete tap reports the file's index together with the parent row
 * index fixed at construction to the OnClickDeleteFileListener; in CheckFileAdapter that listener
 * is the parent adapter itself. Rows are reused through a ViewHolder kept in the row view's tag.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.entity.CheckFileDataBean;
import com.braveto.majorprojects.inter_face.OnClickDeleteFileListener;

import java.util.ArrayList;
import java.util.List;

public class FileChildrenAdapter extends BaseAdapter {

    private Context context;
    private List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixList = new ArrayList<>();
    private OnClickDeleteFileListener onClickDeleteFileListener;
    /**
     * This value is fixed for the adapter's lifetime. CheckFileAdapter builds a new
     * FileChildrenAdapter on every bind, so it always matches the row currently shown.
     */
    private int partentPosition;

    public FileChildrenAdapter(List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixList, Context context,
                               OnClickDeleteFileListener onClickDeleteFileListener,int partentPosition) {
        this.affixList = affixList;
        this.context = context;
        this.onClickDeleteFileListener = onClickDeleteFileListener;
        this.partentPosition = partentPosition;
    }

    @Override
    public int getCount() {
        return affixList.size();
    }

    @Override
    public Object getItem(int i) {
        return affixList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder fileVh;
        if (convertView == null) {
            fileVh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.file_children_layout, null);
            fileVh.nameTv = convertView.findViewById(R.id.nameTv);
            fileVh.lineTv = convertView.findViewById(R.id.lineTv);
            fileVh.delIv = convertView.findViewById(R.id.delIv);
            convertView.setTag(fileVh);
        } else {
            fileVh = (ViewHolder) convertView.getTag();
        }

        // The divider is set both ways because a recycled view may have been the last file before.
        // With two files, only position 1 hides its divider.
        if (position == affixList.size() - 1) {
            fileVh.lineTv.setVisibility(View.GONE);
        } else {
            fileVh.lineTv.setVisibility(View.VISIBLE);
        }
        fileVh.nameTv.setText(affixList.get(position).getAffixName());
        // The listener is replaced on every bind so that the captured position matches the file
        // now shown in this view.
        fileVh.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeleteFileListener.onClickDeleteFile(position,partentPosition);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView nameTv, lineTv;
        ImageView delIv;
    }

}

/*
 * Shows inspection items, each row with a name, an icon, a check box and an optional nested list
 * of attached files. Row actions leave through the three listeners passed in. Icon taps go to
 * onClickCheckFileListener and check box changes go to onClickCheckListener. Delete taps from the
 * nested FileChildrenAdapter come back to this adapter as its OnClickDeleteFileListener and are
 * forwarded to onClickDeleteFileServerListener. Tapping a nested file opens a photo preview for
 * jpg or png keys and PreviewFileActivity for any other extension.
 */
package com.braveto.majorprojects.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.activity.PreviewFileActivity;
import com.braveto.majorprojects.entity.CheckFileDataBean;
import com.braveto.majorprojects.inter_face.OnClickCheckFileListener;
import com.braveto.majorprojects.inter_face.OnClickCheckListener;
import com.braveto.majorprojects.inter_face.OnClickDeleteFileListener;
import com.braveto.majorprojects.inter_face.OnClickDeleteFileServerListener;
import com.braveto.majorprojects.utils.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查附件
 */
public class CheckFileAdapter extends BaseAdapter implements OnClickDeleteFileListener {

    private List<CheckFileDataBean.CheckFileListData> checkFileList = new ArrayList<>();
    private Context context;
    /**
     * getView calls equals on this value, so a null passed to the constructor throws there; only
     * "2" shows the icon layout.
     */
    private String buttonStatus = "";
    private OnClickCheckFileListener onClickCheckFileListener;
    private OnClickCheckListener onClickCheckListener;
    private OnClickDeleteFileServerListener onClickDeleteFileServerListener;

    public CheckFileAdapter(List<CheckFileDataBean.CheckFileListData> checkFileList, Context context, String buttonStatus
            , OnClickCheckFileListener onClickCheckFileListener, OnClickCheckListener onClickCheckListener, OnClickDeleteFileServerListener onClickDeleteFileServerListener) {
        this.checkFileList = checkFileList;
        this.context = context;
        this.buttonStatus = buttonStatus;
        this.onClickCheckFileListener = onClickCheckFileListener;
        this.onClickCheckListener = onClickCheckListener;
        this.onClickDeleteFileServerListener = onClickDeleteFileServerListener;
    }

    @Override
    public int getCount() {
        return checkFileList.size();
    }

    @Override
    public Object getItem(int i) {
        return checkFileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder checkFileVh;
        if (convertView == null) {
            checkFileVh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.check_file_item, null);
            checkFileVh.projectNameTv = convertView.findViewById(R.id.projectNameTv);
            checkFileVh.fileIv = convertView.findViewById(R.id.fileIv);
            checkFileVh.fileCheckBox = convertView.findViewById(R.id.fileCheckBox);
            checkFileVh.fileListView = convertView.findViewById(R.id.fileListView);
            checkFileVh.ivLayout = convertView.findViewById(R.id.ivLayout);
            convertView.setTag(checkFileVh);
        } else {
            checkFileVh = (ViewHolder) convertView.getTag();
        }

        checkFileVh.projectNameTv.setText(checkFileList.get(position).getName());
        if (buttonStatus.equals("2")) {
            checkFileVh.ivLayout.setVisibility(View.VISIBLE);
        } else {
            checkFileVh.ivLayout.setVisibility(View.GONE);
        }

        // The file list is hidden first so that a recycled row does not keep showing another
        // item's files. It is made visible again only when this item has a work record with at
        // least one attachment.
        checkFileVh.fileListView.setVisibility(View.GONE);
        CheckFileDataBean.CheckFileListData.WorkRecord workRecord = checkFileList.get(position).getWorkRecord();
        if (workRecord != null) {
            final List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixList = workRecord.getAffixList();
            if (affixList != null && affixList.size() > 0) {
                // Passing this adapter and the row position lets a delete tap report both the file
                // index and the row it belongs to.
                final FileChildrenAdapter fileChildrenAdapter = new FileChildrenAdapter(affixList, context, CheckFileAdapter.this, position);
                checkFileVh.fileListView.setAdapter(fileChildrenAdapter);
                checkFileVh.fileListView.setVisibility(View.VISIBLE);
                checkFileVh.fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String bosKey = affixList.get(position).getAffixKey();
                        // The key is split on a literal dot, and the last piece is taken as the
                        // extension. For "docs/photo.jpg" the pieces are "docs/photo" and "jpg",
                        // so the photo preview opens. For "report.pdf" PreviewFileActivity
                        // receives the file name with ".pdf" appended. A key with no dot yields
                        // one piece, and the tap does nothing. The match is case-sensitive, so
                        // "JPG" goes to the file preview.
                        String[] bosKeyList = bosKey.split("\\.");
                        if (bosKeyList.length >= 2) {
                            if (bosKeyList[bosKeyList.length - 1].equals("jpg") || bosKeyList[bosKeyList.length - 1].equals("png")) {
                                context.startActivity(BGAPhotoPreviewActivity.newIntent(context, null, affixList.get(position).getAffixUrl()));
                            } else {
                                String fileName = affixList.get(position).getAffixName();
                                // Sends the storage key, the display name with the extension from
                                // the key, and "server" as the file source.
                                context.startActivity(new Intent(context, PreviewFileActivity.class)
                                        .putExtra("bosKey", bosKey)
                                        .putExtra("fileName", fileName + "." + bosKeyList[bosKeyList.length - 1])
                                        .putExtra("fileFrom", "server"));
                            }
                        }
                    }
                });
            }
        }

        // The listener is set again on every bind so that it captures this row's position and not
        // the position of whatever the recycled view showed before.
        checkFileVh.fileIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCheckFileListener.onClickCheckFile(position);
            }
        });
        // Status 0 unchecks and 1 checks. Any other value leaves the box as it already was. The
        // listener is set only after this, so showing the stored status posts nothing.
        checkFileVh.fileCheckBox.setOnCheckedChangeListener(null);
        int status = checkFileList.get(position).getStauts();
        if (status == 0) {
            checkFileVh.fileCheckBox.setChecked(false);
        } else if (status == 1) {
            checkFileVh.fileCheckBox.setChecked(true);
        }
        checkFileVh.fileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onClickCheckListener.onClickCheck(b, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView projectNameTv;
        ImageView fileIv;
        CheckBox fileCheckBox;
        CustomListView fileListView;
        LinearLayout ivLayout;
    }

    @Override
    public void onClickDeleteFile(int position, int partentPosition) {
        onClickDeleteFileServerListener.onClickDeleteFileServer(position, partentPosition);
    }
}

/*
 * Shows the declared-material rows of one work line, fetched from the server, and lets the user
 * attach files to a row, delete a row's file, or confirm a row. Attaching and deleting share one
 * path. Each clears the shared file and affix lists, stores the row index in checkPosition and
 * fills affixVOList with the row's remaining affixes. It then starts a BosThread that uploads any
 * picked files and appends their affix entries. The thread posts a message to WorkUpHandler, which
 * calls reportFile to send the row's whole list, and the list is then reloaded. Confirming a row
 * posts its check state without reloading.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.adapter.CheckFileAdapter;
import com.braveto.majorprojects.api.ApiMethod;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.entity.CheckFileDataBean;
import com.braveto.majorprojects.entity.ReporFileBean;
import com.braveto.majorprojects.entity.SureStatusBean;
import com.braveto.majorprojects.entity.WorkLineIdBean;
import com.braveto.majorprojects.inter_face.OnClickCheckFileListener;
import com.braveto.majorprojects.inter_face.OnClickCheckListener;
import com.braveto.majorprojects.inter_face.OnClickDeleteFileServerListener;
import com.braveto.majorprojects.utils.Bos;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.GsonUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The activity is the adapter's check-file, check and delete listener all at once, so the
 * adapter's row events arrive at the methods below.
 */
public class CheckFileActivity extends BaseActivity implements OnClickCheckFileListener,
        OnClickCheckListener,OnClickDeleteFileServerListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.noInfoLayout)
    RelativeLayout noInfoLayout;

    /**
     * SELECT_FILE is the request code matched in onActivityResult. UPLOAD_DIARY_AND_FILE is the
     * message code WorkUpHandler reacts to.
     */
    private static final int SELECT_FILE = 100;
    private static final int UPLOAD_DIARY_AND_FILE = 2000;

    private String workLineId = "";
    private String buttonStatus = "";
    /**
     * This is the full affix list reported for the row at checkPosition: the existing affixes
     * first, then the ones BosThread adds for each file it uploads. Attach and delete clear it
     * before refilling it.
     */
    private List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> affixVOList =
            new ArrayList<>();
    /**
     * The files picked in the last attach, read by BosThread. It stays empty after a delete, so
     * that run uploads nothing.
     */
    private List<File> mSelectFileList = new ArrayList<>();
    private List<CheckFileDataBean.CheckFileListData> checkFileList = new ArrayList<>();
    /**
     * This is the index into checkFileList of the row being edited. It is set before the picker
     * opens or a delete starts and read later by onActivityResult and reportFile, so it must still
     * point at the same row when those run.
     */
    private int checkPosition;

    /**
     * The handler is created while the activity is constructed, so its messages are handled on
     * that thread's looper, the main thread.
     */
    private WorkUpHandler handler = new WorkUpHandler(this);

    @Override
    protected int setContentViewId() {
        return R.layout.activity_check_file;
    }

    @Override
    protected void initLoadDialog() {
        mDialog = CustomLoadDialog.showDialog(this, "加载中...");
    }

    @Override
    protected void syncContentView() {
        titleTv.setText("申报材料");

        // The extras must be read before the fetch, because getFileListInfo sends workLineId.
        // buttonStatus is only passed on to the adapter.
        workLineId = getIntent().getStringExtra("workLineId");
        buttonStatus = getIntent().getStringExtra("buttonStatus");
        Log.i("CheckFileActivity", "workLineId>>>>>>>>>" + workLineId);
        getFileListInfo();
    }

    private void getFileListInfo() {
        // Each call shows the dialog, and both callbacks dismiss it, so every fetch ends with the
        // dialog closed.
        mDialog.show();

        WorkLineIdBean params = new WorkLineIdBean(workLineId);
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString()
                .url(Constants.file_list_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("CheckFileActivity", "response>>>>>>>>>" + response);
                        CheckFileDataBean checkFileDataBean = GsonUtil.getMyJson(response,
                                CheckFileDataBean.class);
                        // A 200 replaces checkFileList and builds a new adapter, or shows the
                        // empty layout for a null or empty list. A 401 warns and signs out, and a
                        // 501 signs out with the server's message. Any other code leaves the
                        // screen as it was.
                        int status = checkFileDataBean.getStatus();
                        if (status == 200) {
                            checkFileList = checkFileDataBean.getData();
                            if (checkFileList != null && checkFileList.size() > 0) {
                                // A fresh adapter is built on each reload over the new list, so
                                // row indexes from the adapter always refer to the latest
                                // checkFileList.
                                CheckFileAdapter checkFileAdapter = new CheckFileAdapter(checkFileList,
                                        CheckFileActivity.this, buttonStatus, CheckFileActivity.this,
                                        CheckFileActivity.this, CheckFileActivity.this);
                                mListView.setAdapter(checkFileAdapter);
                                noInfoLayout.setVisibility(View.GONE);
                            } else {
                                noInfoLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (status == 401) {
                            ToastUtil.warning(CheckFileActivity.this,
                                    getString(R.string.session_out));
                            ApiMethod.signOutMain(CheckFileActivity.this);
                        } else if (status == 501) {
                            ApiMethod.signOutMain2(CheckFileActivity.this, checkFileDataBean.getMessage());
                        }
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("CheckFileActivity", "error>>>>>>>>>" + e.getMessage());
                        // On a network error the empty layout is shown, but any adapter set by an
                        // earlier fetch stays on the list.
                        noInfoLayout.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClickCheckFile(int position) {
        // Both lists are cleared first so files or affixes from an earlier attach or delete are
        // not sent again with this row.
        mSelectFileList.clear();
        affixVOList.clear();
        checkPosition = position;
        // If the download folder exists, the picker opens there; otherwise it opens at its own
        // default start. Both pickers accept the same seven extensions.
        File file = new File(Constants.weChatDownLoadPath);
        if (file.exists()) {
            new LFilePicker().withStartPath(Constants.weChatDownLoadPath)
                    .withActivity(CheckFileActivity.this).withRequestCode(SELECT_FILE)
                    .withFileFilter(new String[]{".pdf", ".doc", ".docx", ".xlsx", ".xls", ".pptx", ".ppt"})
                    .withNotFoundBooks("请选择需要添加的附件!").start();
        } else {
            new LFilePicker().withActivity(CheckFileActivity.this).withRequestCode(SELECT_FILE)
                    .withFileFilter(new String[]{".pdf", ".doc", ".docx", ".xlsx", ".xls", ".pptx", ".ppt"})
                    .withNotFoundBooks("请选择需要添加的附件!").start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick leaves the lists empty and starts no upload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_FILE:
                    List<String> myFileList = data.getStringArrayListExtra(Constant.RESULT_INFO);
                    // An empty selection does nothing: no dialog and no thread.
                    if (myFileList.size() > 0) {
                        for (int i = 0; i < myFileList.size(); i++) {
                            File mFile = new File(myFileList.get(i));
                            mSelectFileList.add(mFile);
                        }
                        // The row's existing affixes are copied before the upload starts, so the
                        // report holds the old files followed by the new ones BosThread appends.
                        CheckFileDataBean.CheckFileListData.WorkRecord workRecord =
                                checkFileList.get(checkPosition).getWorkRecord();
                        if (workRecord != null) {
                            List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> hasFileList =
                                    workRecord.getAffixList();
                            if (hasFileList != null && hasFileList.size() > 0) {
                                affixVOList.addAll(hasFileList);
                            }
                        }
                        // A new dialog with the upload text replaces mDialog, and reportFile later
                        // dismisses this one.
                        mDialog = CustomLoadDialog.showDialog(this, "附件上传中...");
                        mDialog.show();
                        new Thread(new BosThread()).start();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the row's whole affix list with a fixed "1" flag. The list is reloaded after the
     * answer, so the rows show the server's state; an error is told first.
     */
    private void reportFile() {
        // The ids are read through checkPosition when the handler runs, not when the upload
        // started.
        String flowWorkFileId = checkFileList.get(checkPosition).getFlowWorkFileId();
        String flowTreeId = checkFileList.get(checkPosition).getFlowTreeId();
        String workLineId = checkFileList.get(checkPosition).getWorkLineId();
        ReporFileBean params = new ReporFileBean(flowWorkFileId, "1", flowTreeId,
                workLineId, affixVOList);
        String requestParams = new Gson().toJson(params);
        Log.i("reportFile", "requestParams>>>>>>>>>>>>" + requestParams);
        OkHttpUtils.postString()
                .url(Constants.file_report_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("reportFile", "response>>>>>>>>>>>>" + response);
                        // The response body is not parsed. Any answer closes the dialog and
                        // triggers a full reload.
                        mDialog.dismiss();
                        getFileListInfo();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("reportFile", "error>>>>>>>>>>>>" + e.getMessage());
                        ToastUtil.warning(CheckFileActivity.this, "网络异常!");
                        mDialog.dismiss();
                        getFileListInfo();
                    }
                });
    }

    @Override
    public void onClickCheck(boolean isCheck, int position) {
        // The checkbox state maps true to 1 and false to 0. It is sent with a fixed 1 as the
        // fourth argument, the answer is not read, and the list is not reloaded.
        mDialog.show();
        int status;
        if (isCheck) {
            status = 1;
        } else {
            status = 0;
        }
        String flowWorkFileId = checkFileList.get(position).getFlowWorkFileId();
        String flowTreeId = checkFileList.get(position).getFlowTreeId();
        String workLineId = checkFileList.get(position).getWorkLineId();
        SureStatusBean params = new SureStatusBean(flowTreeId, workLineId, flowWorkFileId,
                1, status);
        String requestParams = new Gson().toJson(params);
        OkHttpUtils.postString()
                .url(Constants.file_sure_url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClickDeleteFileServer(int position,int partentPosition) {
        mSelectFileList.clear();
        affixVOList.clear();
        checkPosition = partentPosition;

        List<CheckFileDataBean.CheckFileListData.WorkRecord.AffixList> hasFileList =
                checkFileList.get(checkPosition).getWorkRecord().getAffixList();
        // The affix is removed from the row's own list in checkFileList, and the rest is copied
        // into affixVOList. For example, a row with three affixes and position 1 leaves two, and
        // reportFile sends those two. With no files selected, BosThread only posts the message.
        hasFileList.remove(hasFileList.get(position));
        affixVOList.addAll(hasFileList);
        mDialog = CustomLoadDialog.showDialog(this, "删除中...");
        mDialog.show();
        new Thread(new BosThread()).start();
    }

    @SuppressLint("HandlerLeak")
    private class WorkUpHandler extends Handler {

        private WeakReference<CheckFileActivity> weakReference;

        public WorkUpHandler(CheckFileActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckFileActivity activity = weakReference.get();
            if (activity != null) {
                // Only UPLOAD_DIARY_AND_FILE leads to work; any other message code is ignored.
                switch (msg.what) {
                    case UPLOAD_DIARY_AND_FILE:
                        reportFile();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // The status bar is colored with the app's primary color on top of the base activity's
        // setup.
        immersionBar
                .barColor(R.color.colorPrimary)
                .init();
    }

    // Uploads the selected files to BOS, then lets the handler report the full affix list
    public class BosThread implements Runnable {
        @Override
        public void run() {
            Message message = Message.obtain();
            // Files are uploaded one after another on this background thread, each with its own
            // Bos instance.
            if (mSelectFileList != null && mSelectFileList.size() > 0) {
                for (int i = 0; i < mSelectFileList.size(); i++) {
                    File mFile = mSelectFileList.get(i);
                    Bos bos = new Bos("YOUR_BOS_ACCESS_KEY",
                            "YOUR_BOS_SECRET_KEY", "bj.bcebos.com");
                    // The MIME type comes from the last dot-separated part of the name. For
                    // example, "plan.v2.docx" splits into plan, v2 and docx, so the
                    // word-processing type is used. A name with no dot or another ending gets no
                    // type from this table.
                    String fileType = "";
                    String[] nameList = mFile.getName().split("\\.");
                    if (nameList.length >= 2) {
                        if (nameList[nameList.length - 1].equals("ppt")) {
                            fileType = "application/vnd.ms-powerpoint";
                        } else if (nameList[nameList.length - 1].equals("pptx")) {
                            fileType = "application/vnd.openxmlformats-officedocument.presentationml" +
                                    ".presentation";
                        } else if (nameList[nameList.length - 1].equals("doc")) {
                            fileType = "application/msword";
                        } else if (nameList[nameList.length - 1].equals("docx")) {
                            fileType = "application/vnd.openxmlformats-officedocument.wordprocessingml" +
                                    ".document";
                        } else if (nameList[nameList.length - 1].equals("xls")) {
                            fileType = "application/vnd.ms-excel";
                        } else if (nameList[nameList.length - 1].equals("xlsx")) {
                            fileType = "application/vnd.openxmlformats-officedocument.spreadsheetml" +
                                    ".sheet";
                        } else if (nameList[nameList.length - 1].equals("pdf")) {
                            fileType = "application/pdf";
                        }
                    }

                    // The stored key is a new id, a dot and the last part of the name. For a name
                    // with no dot, nameList holds only the whole name, so "notes" gives an id
                    // followed by ".notes".
                    String uploadContentName = Tools.getMyUUID() + "." + nameList[nameList.length - 1];
                    Log.i("commitWorkReport", "file_AffixName = " + mFile.getName());
                    Log.i("commitWorkReport", "file_ContentName = " + uploadContentName);
                    boolean uploaded = bos.upLoadFile(CheckFileActivity.this, "td-mp-files",
                            uploadContentName, mFile, fileType);
                    // Only files whose upload returned true get an affix entry. A failed file is
                    // skipped, and the report is still sent with the rest.
                    if (uploaded) {
                        CheckFileDataBean.CheckFileListData.WorkRecord.AffixList affix =
                                new CheckFileDataBean.CheckFileListData.WorkRecord.AffixList();
                        affix.setAffixKey(uploadContentName);
                        // 名称不带扩展名，扩展名另存在affixType
                        affix.setAffixName(mFile.getName().replaceAll("\\.[^.]*$", ""));
                        // The length is the file size in bytes as text. The type is the same last
                        // part used for the key, so "plan.v2.docx" gets the name "plan.v2" and the
                        // type "docx".
                        affix.setLength(String.valueOf(mFile.length()));
                        affix.setAffixType(nameList[nameList.length - 1]);
                        affixVOList.add(affix);
                    }
                }
            }

            // The message is sent whether or not any upload succeeded, so a report always follows
            // the thread.
            message.what = UPLOAD_DIARY_AND_FILE;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    @OnClick({R.id.backLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
        }
    }
}

/*
 * Shows a document either from a path on the device or from object storage. syncContentView reads
 * the intent extras. A "phone" file goes straight to openTbsFile. A "server" file is opened from
 * the local cache folder if it is already there; otherwise LoadTaskFileThread downloads it and
 * reports through mHandler, whose completion message opens it. openTbsFile shows the file in an
 * embedded TbsReaderView when that view accepts the extension; otherwise previewMyFile hands it to
 * another app and closes this screen. totalSize, currentSize and filePathKey are shared between
 * the download, the handler and onDestroy, which deletes a partial download.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.utils.Bos;
import com.braveto.majorprojects.utils.CustomLoadDialog;
import com.braveto.majorprojects.utils.FileUtil;
import com.braveto.majorprojects.utils.PreviewFileUtil;
import com.braveto.majorprojects.utils.ToastUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 预览文件
 */
public class PreviewFileActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.readViewLayout)
    FrameLayout readViewLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.sizeTv)
    TextView sizeTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.iconIv)
    ImageView iconIv;

    /**
     * Selects the source: "server" downloads or reuses a cached copy, "phone" opens filePath
     * directly, and any other value opens nothing.
     */
    private String fileFrom = "";
    private String bosKey = "";
    /**
     * Local file name under Constants.myFilePath, derived from bosKey; it stays empty for phone
     * files.
     */
    private String filePathKey = "";
    private String shareWeChat = "";
    /**
     * totalSize and currentSize both stay 0 until the first progress message, so onDestroy treats
     * a screen that never downloaded as complete.
     */
    private long totalSize;//总长度
    private long currentSize;//已下载文件长度
    private TbsReaderView readerView;
    private LoadTaskFileThread loadFileThread;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initLoadDialog() {
        mDialog = CustomLoadDialog.showDialog(this, "载入中...");
    }

    @Override
    protected void syncContentView() {
        String filePath = getIntent().getStringExtra("filePath");
        fileFrom = getIntent().getStringExtra("fileFrom");
        String mFileName = getIntent().getStringExtra("fileName");
        titleTv.setText(mFileName);
        // The reader view is created up front because openTbsFile can be reached from this method
        // or later from the handler.
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });
        if (getIntent().hasExtra("shareWeChat")) {
            shareWeChat = getIntent().getStringExtra("shareWeChat");
        }
        if (fileFrom.equals("server")) {
            bosKey = getIntent().getStringExtra("bosKey");
            nameTv.setText(mFileName);
            // Slashes are stripped so the key maps to a single file name in the cache folder, e.g.
            // "docs/2/a.pdf" becomes "docs2a.pdf".
            if (bosKey.contains("/")) {
                filePathKey = bosKey.replace("/", "");
            } else {
                filePathKey = bosKey;
            }
            // The icon comes from the text after the last dot, compared case-sensitively, so
            // "a.PDF" or a name with no dot keeps the layout's default icon.
            String[] nameList = mFileName.split("\\.");
            if (nameList.length >= 2) {
                if (nameList[nameList.length - 1].equals("ppt") || nameList[nameList.length - 1].equals("pptx")) {
                    iconIv.setImageResource(R.mipmap.icon_ppt_da);
                } else if (nameList[nameList.length - 1].equals("doc") || nameList[nameList.length - 1].equals("docx")) {
                    iconIv.setImageResource(R.mipmap.icon_word_da);
                } else if (nameList[nameList.length - 1].equals("xls") || nameList[nameList.length - 1].equals("xlsx")) {
                    iconIv.setImageResource(R.mipmap.icon_excle_da);
                } else if (nameList[nameList.length - 1].equals("pdf")) {
                    iconIv.setImageResource(R.mipmap.icon_pdf_da);
                }
            }
            Log.i("PreviewFileActivity", "bosKey>>>>>>>>>>>>>" + bosKey);
            Log.i("PreviewFileActivity", "filePathKey>>>>>>>>>>>>>" + filePathKey);
            // A file already in the cache is opened directly; only a missing one is downloaded.
            File mFile = new File(Constants.myFilePath + "/" + filePathKey);
            if (mFile.exists()) {
                openTbsFile(Constants.myFilePath + "/" + filePathKey);
            } else {
                loadMyFile();
            }
        } else if (fileFrom.equals("phone")) {
            openTbsFile(filePath);
        }
    }

    /**
     * The thread is kept in a field so the completion message and onDestroy can interrupt and
     * release it.
     */
    private void loadMyFile() {
        loadFileThread = new LoadTaskFileThread();
        loadFileThread.start();
    }

    /**
     * 打开文件
     *
     * @param filePath
     */
    private void openTbsFile(String filePath) {
        String fileType = "";
        // The type is everything after the last dot in the full path, e.g. "/x/report.docx" gives
        // "docx"; a path without a dot gives an empty type.
        String[] nameList = filePath.split("\\.");
        if (nameList.length >= 2) {
            fileType = nameList[nameList.length - 1];
        }
        Log.i("PreviewFileActivity", "打开文件_filePath::" + filePath);
        Log.i("PreviewFileActivity", "打开文件_fileType::" + fileType);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // TbsReaderView is given the external storage root as its working directory.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen reports whether the embedded reader supports this type; if it does not, the file
        // goes to an external app instead.
        if (readerView.preOpen(fileType, false)) {
            readerView.openFile(bundle);
            // The null check covers views already cleared by the binding's unbind.
            if (readViewLayout != null) {
                readViewLayout.addView(readerView);
                readViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            previewMyFile(filePath, fileType);
        }
    }

    private void previewMyFile(String filePath, String fileType) {
        Log.i("PreviewFileActivity", "调用第三方APP>>>>>>>>>>>>>>>>>>>>" + filePath);
        Log.i("PreviewFileActivity", "fileType>>>>>>>>>>>>>>>>>>>>" + fileType);
        boolean isAndroidN = false;
        // The version flag is passed to every PreviewFileUtil builder and also decides below
        // whether a chooser is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isAndroidN = true;
        }
        Intent intent = null;
        if (fileType.equals("doc") || fileType.equals("docx")) {
            intent = PreviewFileUtil.getWordFileIntent(this, filePath, isAndroidN);
        } else if (fileType.equals("xls") || fileType.equals("xlsx")) {
            intent = PreviewFileUtil.getExcelFileIntent(this, filePath, isAndroidN);
        } else if (fileType.equals("pdf")) {
            intent = PreviewFileUtil.getPdfFileIntent(this, filePath, isAndroidN);
        } else if (fileType.equals("ppt") || fileType.equals("pptx")) {
            intent = PreviewFileUtil.getPptFileIntent(this, filePath, isAndroidN);
        }
        // A null intent means the type is not doc, docx, xls, xlsx, pdf, ppt or pptx; both that
        // case and a failed launch show the same toast.
        if (intent != null) {
            try {
                if (isAndroidN) {
                    startActivity(intent);
                } else {
                    startActivity(Intent.createChooser(intent, "标题"));
                }
            } catch (Exception e) {
                Toast.makeText(this, "找不到可以打开该文件的程序", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "找不到可以打开该文件的程序", Toast.LENGTH_SHORT).show();
        }
        // The screen closes in every case, whether or not an app was launched, since there is
        // nothing to show here.
        finish();
    }


    /**
     * Builds a FileProvider content URI with temporary read permission and views it with the Word
     * MIME type; any failure is only printed.
     */
    private void show(String file) {
        try {
            Uri uri = FileProvider.getUriForFile(this, "braveto.environmental.fileprovider", new File(file));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/msword");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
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

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Colours the system bars after the base class has prepared immersionBar.
        immersionBar.barColor(R.color.colorPrimary).init();
    }


    /**
     * 实时更新progressBar进度及sizeTv 文字
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is a progress update. For example, 40 of 100 bytes gives a ratio of 0.4, the
            // bar shows 40, and the secondary bar shows 45.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                totalSize = bundle.getLong("totalSize");
                currentSize = bundle.getLong("currentSize");
                double ratio = FileUtil.getTwoDecimal(currentSize * 1.0 / totalSize);
                // Views may already be null after unbind if a message arrives late.
                if (progressBar != null) {
                    progressBar.setProgress((int) (ratio * 100));
                    progressBar.setSecondaryProgress((int) (ratio * 100) + 5);
                }
                if (sizeTv != null) {
                    sizeTv.setText("(" + FileUtil.formatFileSize(currentSize) + "/" + FileUtil.formatFileSize(totalSize) + ")");
                }

            } else if (msg.what == 2) {

                if (loadFileThread != null) {
                    loadFileThread.interrupt();
                }
                loadFileThread = null;
                Log.i("StudyFileDownLoad", "下载完成!!!!!!!!!!!");
                ToastUtil.warning(PreviewFileActivity.this, "已下载:" + Constants.myFilePath + "/" + filePathKey);
                openTbsFile(Constants.myFilePath + "/" + filePathKey);
            }
        }
    };


    /**
     * 下载文件
     */
    class LoadTaskFileThread extends Thread {
        @Override
        public void run() {
            super.run();
            //创建文件夹
            File mFolder = new File(Constants.myFilePath);
            // The cache folder is created first so the download has a place to write filePathKey.
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
            Bos bos = new Bos("YOUR_BOS_ACCESS_KEY_ID", "YOUR_BOS_SECRET_ACCESS_KEY", "bj.bcebos.com");
            // Hands over the context, bucket, remote key, handler for messages 1 and 2, and local
            // file name.
            bos.downBosFile(PreviewFileActivity.this, "td-mp-files", bosKey, mHandler, filePathKey);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Interrupting stops waiting on the download if the user leaves before it finishes.
        if (loadFileThread != null) {
            loadFileThread.interrupt();
        }
        loadFileThread = null;
        if (readerView != null) {
            readerView.onStop();
        }
        // Unequal sizes mean an unfinished download, e.g. 40 of 100 bytes. Deleting it stops the
        // next visit from finding a truncated file in the cache and opening it as if it were
        // complete.
        if (currentSize != totalSize) {
            File mFile = new File(Constants.myFilePath + "/" + filePathKey);
            if (mFile.exists()) {
                boolean delete = mFile.delete();
                Log.i("PreviewFileActivity", "delete:" + delete);
            }
        }
    }
}

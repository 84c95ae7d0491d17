/*
 * Upgrade screen driven by the Bugly Beta download API. It sizes its panel to the display, shows
 * the new version and its feature text, and restores progress from any partly saved download. The
 * start button's label doubles as state: tapping it starts or resumes the download, and a
 * registered DownloadListener updates the label and progress bar. The back key is consumed, and
 * the listener is unregistered in onDestroy.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.braveto.majorprojects.R;
import com.braveto.majorprojects.utils.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.math.BigDecimal;

public class UpgradeActivity extends AppCompatActivity{

    private LinearLayout mProgressLayout;
    private FlikerProgressBar mProgressBar;
    private Button startBtn;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取消标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_upgrade);

        RelativeLayout mLayout = findViewById(R.id.mLayout);
        TextView versionTv = findViewById(R.id.versionTv);
        TextView contentTv = findViewById(R.id.contentTv);
        mProgressLayout = findViewById(R.id.mProgressLayout);
        startBtn = findViewById(R.id.startBtn);
        mProgressBar = findViewById(R.id.mProgressBar);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        // The panel takes 80% of display width and 50% of height; a 1080x1920 display gives 864 by
        // 960.
        layoutParams.width = (int) (d.getWidth() * 0.8);
        layoutParams.height = (int) (d.getHeight() * 0.5);
        mLayout.setLayoutParams(layoutParams);

        // Sets the label from the current task status before the saved-progress check may override
        // it.
        updateBtn(Beta.getStrategyTask());

        // A positive saved length means part of the file is already on disk; 5,000,000 of
        // 20,000,000 bytes shows 25.0 and the label "继续更新".
        long hasLoad = Beta.getStrategyTask().getSavedLength();
        if (hasLoad > 0) {
            float totalSize = Beta.getUpgradeInfo().fileSize;
            float percent = hasLoad / totalSize * 100;    //百分比
            BigDecimal bd = new BigDecimal(percent);
            // Rounds to two decimals half-up, so 33.33333 becomes 33.33.
            percent = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (mProgressBar != null) {
                mProgressBar.setProgress(percent);
                startBtn.setText("继续更新");
            }
        }

        versionTv.setText("V"+Beta.getUpgradeInfo().versionName);
        contentTv.setText(Beta.getUpgradeInfo().newFeature);

        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any of these four labels the button gives way to the progress bar. With the
                // install label the button stays visible, and startDownload is still called.
                String mStr = startBtn.getText().toString();
                if (mStr.equals("立即更新") || mStr.equals("继续更新")
                        || mStr.equals("暂停") || mStr.equals("继续下载")) {
                    startBtn.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                }

                DownloadTask task = Beta.startDownload();
                // Syncs the label with the status of the task returned by startDownload.
                updateBtn(task);
            }
        });

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                // Each progress event refreshes the label, then recomputes the percentage the same
                // way as the restore path in onCreate.
                updateBtn(task);

                float totalSize = Beta.getUpgradeInfo().fileSize;
                float percent = task.getSavedLength() / totalSize * 100;    //百分比
                BigDecimal bd = new BigDecimal(percent);
                percent = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mProgressBar.setProgress(percent);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                // Completion goes through updateBtn, which brings the button back labelled for
                // install.
                updateBtn(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                // The button comes back so the download can be tried again.
                ToastUtil.warning(UpgradeActivity.this, "下载失败!");
                // "继续下载" is one of the labels the click handler accepts, so the next tap hides the
                // button and starts again.
                startBtn.setText("继续下载");
                startBtn.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void updateBtn(DownloadTask task) {
        // Any status other than these three leaves the label unchanged.
        switch (task.getStatus()) {
            case DownloadTask.PAUSED:  // 已暂停
                startBtn.setText("继续下载");
                break;
            case DownloadTask.COMPLETE:  // 下载完成
                // Completion shows the button again and hides the progress layout, reversing what
                // the click did.
                ToastUtil.warning(this,"下载完成!");
                startBtn.setText("安装");
                startBtn.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.GONE);
                break;
            case DownloadTask.DOWNLOADING:  // 下载中
                startBtn.setText("暂停");
                break;

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:  //返回键
                // Returning true consumes the back key release, so the screen cannot be left with
                // back; other keys fall through to the default.
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later download events from updating this destroyed activity's views.
        Beta.unregisterDownloadListener();
    }
}

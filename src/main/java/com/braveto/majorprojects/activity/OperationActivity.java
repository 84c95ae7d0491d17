/*
 * Fetches a plain-text manual with an asynchronous GET and shows the whole response body in one
 * TextView. The screen has a fixed title and a back button that finishes it. A network error shows
 * a warning toast and leaves the text as the layout set it.
 */
package com.braveto.majorprojects.activity;

import android.view.View;
import android.widget.TextView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 操作手册：与APP简介、项目概况同一目录下的文本文档
 */
public class OperationActivity extends BaseActivity {

    /**
     * Computed once, when the class loads, from the fixed document address through Constants.host.
     */
    private static final String OPERATION_URL = Constants.host("https://docs.majorprojects.example/wechatApp/mpms/doc/operation.txt");

    @Override
    protected int setContentViewId() {
        return R.layout.activity_operation;
    }

    @Override
    protected void initLoadDialog() {

    }

    @Override
    protected void syncContentView() {
        ((TextView) findViewById(R.id.titleTv)).setText("操作手册");
        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // final so the callback can write into it when the download finishes.
        final TextView mTv = findViewById(R.id.mTv);
        // A new request is sent every time the screen is created; nothing is cached between
        // visits.
        OkHttpUtils.get().url(OPERATION_URL).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                mTv.setText(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a warning; the request is not retried.
                ToastUtil.warning(OperationActivity.this, "网络异常!");
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }
}

/*
 * Shows a text document fetched from the server, either an app introduction or a project overview,
 * chosen by the mType intent extra. On Lollipop and later, syncContentView draws the layout under
 * a transparent status bar and pushes topLayout down so the title row clears that bar. It then
 * sets the title and URL from mType and wires the back button. getTextInfo issues a GET to the
 * chosen URL and writes the response body into mTv as-is.
 */
package com.braveto.majorprojects.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braveto.majorprojects.R;
import com.braveto.majorprojects.api.Constants;
import com.braveto.majorprojects.utils.ToastUtil;
import com.braveto.majorprojects.utils.Tools;
import com.braveto.zhy.http.okhttp.OkHttpUtils;
import com.braveto.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * APP简介界面
 */
public class IntroduceActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.mTv)
    TextView mTv;
    @BindView(R.id.topLayout)
    RelativeLayout topLayout;
    /**
     * Filled from mType in syncContentView and must be set before getTextInfo runs.
     */
    private String mUrl = "";

    @Override
    protected int setContentViewId() {
        return R.layout.activity_introduce;
    }

    /**
     * Left empty because this screen never shows a loading dialog.
     */
    @Override
    protected void initLoadDialog() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void syncContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content extend under the status
            // bar while keeping stable insets.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The margin is the status bar height plus dip2px of 10; for example, a 48px status
            // bar and 20px from dip2px give a topMargin of 68px.
            int top = Tools.myStatusBarHeight(this) + Tools.dip2px(this, 10);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout
                .getLayoutParams();
            layoutParams.topMargin = top;
            topLayout.setLayoutParams(layoutParams);
        }

        String mType = getIntent().getStringExtra("mType");
        // Only "1" and "2" are handled; any other value leaves the title and mUrl unchanged.
        if (mType.equals("1")) {
            titleTv.setText("APP简介");
            mUrl = Constants.host("https://docs.majorprojects.example/wechatApp/mpms/doc/dec.txt");
        } else if (mType.equals("2")){
            titleTv.setText("项目概况");
            mUrl = Constants.host("https://docs.majorprojects.example/wechatApp/mpms/doc/info.txt");
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last so the request uses the URL chosen above.
        getTextInfo();
    }

    private void getTextInfo() {
        OkHttpUtils
            .get()
            .url(mUrl)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Log.i("IntroduceActivity", "response>>>>>>>>>>>>" + response);
                    // The response body is shown verbatim as plain text.
                    mTv.setText(response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only a toast appears, and mTv keeps whatever text it already had.
                    ToastUtil.warning(IntroduceActivity.this, "网络异常!");
                }
            });
    }

    @Override
    protected void initImmersionBar() {
        // Calls the base setup first, then applies the primary color to the immersion bar.
        super.initImmersionBar();
        immersionBar.barColor(R.color.colorPrimary).init();
    }
}
